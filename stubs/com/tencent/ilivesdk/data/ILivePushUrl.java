package com.tencent.ilivesdk.data;

/**
 * Stand-in for the video SDK's URL of a pushed stream and its URL type.
 */
public class ILivePushUrl
{
    private int type;
    private String url;

    /**
     * The rate type is not kept: the stand-in serves one rate.
     */
    public ILivePushUrl(int type, String url, int rateType)
    {
        this.type = type;
        this.url = url;
    }

    public int getType()
    {
        return type;
    }

    public String getUrl()
    {
        return url;
    }
}
