package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;

/**
 * Stand-in for the video SDK's options of a room to join, with its listeners.
 */
public class ILiveRoomOption
{
    private String privateMapKey;
    private boolean imSupport;
    private boolean autoRender;
    private boolean autoCamera;
    private boolean autoMic;
    private String controlRole;
    private onExceptionListener exceptionListener;
    private onRoomDisconnectListener roomDisconnectListener;
    private ILiveMemStatusLisenter memberStatusListener;
    private onRequestViewListener requestViewListener;

    public interface onExceptionListener
    {
        void onException(int exceptionId, int errCode, String errMsg);
    }

    public interface onRoomDisconnectListener
    {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    public interface onRequestViewListener
    {
        void onComplete(String[] identifiers, AVView[] views, int count, int result, String msg);
    }

    public ILiveRoomOption privateMapKey(String key)
    {
        this.privateMapKey = key;
        return this;
    }

    public ILiveRoomOption imsupport(boolean support)
    {
        this.imSupport = support;
        return this;
    }

    public ILiveRoomOption autoRender(boolean render)
    {
        this.autoRender = render;
        return this;
    }

    public ILiveRoomOption exceptionListener(onExceptionListener listener)
    {
        this.exceptionListener = listener;
        return this;
    }

    public ILiveRoomOption roomDisconnectListener(onRoomDisconnectListener listener)
    {
        this.roomDisconnectListener = listener;
        return this;
    }

    public ILiveRoomOption setRoomMemberStatusLisenter(ILiveMemStatusLisenter listener)
    {
        this.memberStatusListener = listener;
        return this;
    }

    public ILiveRoomOption setRequestViewLisenter(onRequestViewListener listener)
    {
        this.requestViewListener = listener;
        return this;
    }

    public ILiveRoomOption controlRole(String role)
    {
        this.controlRole = role;
        return this;
    }

    public ILiveRoomOption autoCamera(boolean camera)
    {
        this.autoCamera = camera;
        return this;
    }

    public ILiveRoomOption autoMic(boolean mic)
    {
        this.autoMic = mic;
        return this;
    }

    boolean isAutoCamera()
    {
        return autoCamera;
    }

    onRequestViewListener getRequestViewListener()
    {
        return requestViewListener;
    }
}
