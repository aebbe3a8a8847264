package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video SDK's engine of a room's video streams: it records the streams
 * requested and answers the joined room's request-view listener with the logged-in user's camera
 * first, then each stream requested.
 */
public class ILiveContextEngine
{
    private List<String> identifiers = new ArrayList<>();
    private List<AVView> views = new ArrayList<>();

    public void requestUserVideoData(String identifier, int srcType)
    {
        identifiers.add(identifier);
        views.add(newView(srcType));
        ILiveRoomOption option = ILiveRoomManager.getInstance().getOption();
        if (option != null && option.getRequestViewListener() != null)
        {
            List<String> allIds = new ArrayList<>(identifiers);
            List<AVView> allViews = new ArrayList<>(views);
            allIds.add(0, ILiveLoginManager.getInstance().getMyUserId());
            allViews.add(0, newView(AVView.VIDEO_SRC_TYPE_CAMERA));
            option.getRequestViewListener().onComplete(allIds.toArray(new String[0]),
                allViews.toArray(new AVView[0]), allIds.size(), 0, "");
        }
    }

    public void removeUserVideoData(String identifier, int srcType)
    {
        for (int i = 0; i < identifiers.size(); i++)
        {
            if (identifiers.get(i).equals(identifier) && views.get(i).videoSrcType == srcType)
            {
                identifiers.remove(i);
                views.remove(i);
                return;
            }
        }
    }

    public void releaseUserVideoData()
    {
        identifiers.clear();
        views.clear();
    }

    private static AVView newView(int srcType)
    {
        AVView view = new AVView();
        view.videoSrcType = srcType;
        return view;
    }
}
