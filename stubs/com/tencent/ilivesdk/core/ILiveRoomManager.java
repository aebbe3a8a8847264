package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * Stand-in for the video SDK's room manager and the room server and camera behind it: it keeps
 * the room joined, its option and which camera is on (-1 for none).
 */
public class ILiveRoomManager
{
    private final static String TAG = "ILiveRoomManager";
    private final static int ERR_NOT_LOGIN = 8008;
    private final static int ERR_NOT_IN_ROOM = 8009;
    private static ILiveRoomManager instance = new ILiveRoomManager();
    private ILiveRoomOption option;
    private int roomId;
    private int activeCameraId = -1;
    private int pausedCameraId = -1;

    public static ILiveRoomManager getInstance()
    {
        return instance;
    }

    public int init(ILiveRoomConfig config)
    {
        ILiveLog.ki(TAG, "init");
        return 0;
    }

    public void initAvRootView(AVRootView view)
    {
        ILiveLog.ki(TAG, "initAvRootView->" + view);
    }

    /**
     * Returns 0 once the call is taken; the outcome goes to the callback.
     */
    public int joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack)
    {
        ILiveLog.ki(TAG, "joinRoom->enter with room: " + roomId);
        if (!ILiveLoginManager.getInstance().isLogin())
        {
            ILiveFunc.notifyError(callBack, TAG, ERR_NOT_LOGIN, "not login");
            return 0;
        }
        // Joins at once with no server and calls the callback before returning, unlike the real
        // SDK, which reports the outcome later once the room server has answered.
        this.roomId = roomId;
        this.option = option;
        activeCameraId = option.isAutoCamera() ? 0 : -1;
        ILiveFunc.notifySuccess(callBack, roomId);
        return 0;
    }

    public int quitRoom(ILiveCallBack callBack)
    {
        ILiveLog.ki(TAG, "quitRoom->enter with room: " + roomId);
        if (roomId == 0)
        {
            ILiveFunc.notifyError(callBack, TAG, ERR_NOT_IN_ROOM, "not in room");
            return 0;
        }
        int left = roomId;
        roomId = 0;
        option = null;
        activeCameraId = -1;
        pausedCameraId = -1;
        ILiveSDK.getInstance().getContextEngine().releaseUserVideoData();
        ILiveFunc.notifySuccess(callBack, left);
        return 0;
    }

    public void onPause()
    {
        if (activeCameraId >= 0)
        {
            pausedCameraId = activeCameraId;
            activeCameraId = -1;
        }
    }

    public void onResume()
    {
        if (pausedCameraId >= 0)
        {
            activeCameraId = pausedCameraId;
            pausedCameraId = -1;
        }
    }

    public int getActiveCameraId()
    {
        return activeCameraId;
    }

    public int switchCamera(int cameraId)
    {
        ILiveLog.ki(TAG, "switchCamera->" + cameraId);
        activeCameraId = cameraId;
        return 0;
    }

    public int getRoomId()
    {
        return roomId;
    }

    ILiveRoomOption getOption()
    {
        return option;
    }
}
