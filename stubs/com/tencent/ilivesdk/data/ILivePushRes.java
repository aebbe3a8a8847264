package com.tencent.ilivesdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video SDK's result of a cloud push: its channel, task and stream URLs.
 */
public class ILivePushRes
{
    private long channelId;
    private int taskId;
    private List<ILivePushUrl> urls = new ArrayList<>();

    public ILivePushRes(long channelId, int taskId)
    {
        this.channelId = channelId;
        this.taskId = taskId;
    }

    public void addUrl(ILivePushUrl url)
    {
        urls.add(url);
    }

    public long getChannelId()
    {
        return channelId;
    }

    public int getTaskId()
    {
        return taskId;
    }

    public List<ILivePushUrl> getUrls()
    {
        return urls;
    }
}
