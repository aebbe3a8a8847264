/*
 * Wraps a native live-streaming helper in a lazily created singleton that runs access-point speed
 * tests and starts or stops manual stream pushes for the logged-in user. Both operations gather
 * the app id, user id, user signature and a server environment code from the SDK, login and room
 * managers. They pass these to static util calls and get results back asynchronously through
 * listener objects. manualPush also keeps the latest caller callback in a weak reference, which
 * onManualPushCallback reads.
 */
package com.tencent.ilivesdk.tools;

import android.content.Context;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILivePushOption;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.data.ILivePushUrl;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.xlive;
import com.tencent.qcloud_ext.util;

import java.lang.ref.WeakReference;

public class ILiveXLive implements util.OnManualPushListener
{
    private final static String TAG = "ILiveXLive";
    /**
     * Created on the first getInstance call that finds an application context, and stays null
     * until then.
     */
    private static ILiveXLive xinstance;

    // server env type constant
    private final static int PRIVATE_DEV= 0;
    /**
     * Together with PRIVATE_DEV these are the only codes getCurrentEnv returns, and they go
     * unchanged to speedTestStart and PushParameters.envType.
     */
    private final static int PRIVATE_PRO= 1;
    private final static int CLOUD_DEV = 2;
    private final static int CLOUD_PRO = 3;
    /**
     * Holds only the callback from the most recent manualPush call, so each call replaces the one
     * before, and get() can return null once the caller's callback has been collected.
     */
    private WeakReference<ILiveCallBack<ILivePushRes>> mPushCallback;
    private util.OnManualPushListener pushListener = new util.OnManualPushListener()
    {
        @Override
        public void onManualPushCallback(int error, String errorInfo, int[] types, String[] urls, long channelId, int taskId)
        {
            ILiveLog.ki(TAG, "manualPush->onManualPushCallback",
                new ILiveLog.LogExts().put("errCode", error).put("errMsg", errorInfo)
                    .put("channelId", channelId)
                    .put("taskId", taskId));
        }
    };

    /**
     * Returns null while the SDK has no application context. Once built, the same instance is
     * returned and xlive.init does not run again.
     */
    public static ILiveXLive getInstance()
    {
        if (xinstance == null && ILiveSDK.getInstance().getAppContext() != null)
        {
            xinstance = new ILiveXLive(ILiveSDK.getInstance().getAppContext());
        }
        return xinstance;
    }

    private ILiveXLive(Context context)
    {
        xlive.init(context);
    }

    /**
     * Reports only through the delegate: when not logged in it calls onSpeedTestResult(8008, "not
     * login") at once on the calling thread and starts nothing; otherwise results arrive later
     * through the listener below.
     */
    public void startSpeedTest(final ILiveSpeedTest.SpeedTestDelegate delegate)
    {
        if (!ILiveLoginManager.getInstance().isLogin())
        {
            delegate.onSpeedTestResult(8008, "not login");
            return;
        }
        int env = getCurrentEnv();
        ILiveLog.ki(TAG, "startSpeedTest->enter with env: " + env);
        // 开始进行接入点测速
        util.speedTestStart(ILiveSDK.getInstance().getAppId(), ILiveLoginManager.getInstance().getMyUserId(), ILiveLoginManager.getInstance().getLoginUserSig(), env, ILiveSDK.getInstance().getVersion(),
                new util.OnSpeedTestListener()
                {
                    @Override
                    public void onSpeedTestAccessPointCallback(int area, int index, String ip, double upLossRate, double downLossRate, int rtt)
                    {
                        ILiveLog.ki(TAG, "onSpeedTestAccessPointCallback->[" + area + "/" + index + "] " + ip + ":" + upLossRate + "/" + downLossRate + ", rtt: " + rtt);
                        // Each measured access point is forwarded as it comes, so the delegate may
                        // get several of these before the final result.
                        delegate.onSpeedTestAccessPoint(area, index, ip, upLossRate, downLossRate, rtt);
                    }

                    @Override
                    public void onSpeedTestResultCallback(int errCode, String errMsg)
                    {
                        // 将错误码和错误信息传递给回调方法
                        ILiveLog.ki(TAG,
                            "onSpeedTestResultCallback->" + errCode + "|" + errMsg);
                        // On success the message is blanked, so the delegate sees (0, "") whatever
                        // text the native side sent.
                        delegate.onSpeedTestResult(errCode,
                            errCode == 0 ? "" : errMsg);
                    }
                });
    }

    public void stopSpeedTest()
    {
        util.speedTestStop();
    }

    @Override
    public void onManualPushCallback(int error, String errorInfo, int[] type, String[] url, long channelId, int taskId)
    {
        if (mPushCallback != null)
        {
            ILiveCallBack<ILivePushRes> callback = mPushCallback.get();
            if (error == 0)
            {
                ILivePushRes res = new ILivePushRes(channelId, taskId);
                // Pairs type[i] with url[i] for each index of url, and gives each ILivePushUrl a
                // third argument of 0.
                for (int i = 0; i < url.length; i++)
                {
                    res.addUrl(new ILivePushUrl(type[i], url[i], 0));
                }
                ILiveFunc.notifySuccess(callback, res);
            }
            else
            {
                ILiveFunc.notifyError(callback, "ILiveSDK", error, errorInfo);
            }
        }
    }

    /**
     * isStart becomes enablePush, so the same call both starts (true) and stops (false) a push.
     * option must be non-null because its getters are called directly.
     */
    public void manualPush(boolean isStart, ILivePushOption option, final ILiveCallBack<ILivePushRes> callback)
    {
        ILiveLog.ki(TAG, "manualPush->enter with env: " + getCurrentEnv());
        mPushCallback = new WeakReference<>(callback);
        util.PushParameters parameters = new util.PushParameters();
        parameters.enablePush = isStart;
        parameters.sdkAppID = ILiveSDK.getInstance().getAppId();
        parameters.userID = ILiveLoginManager.getInstance().getMyUserId();
        parameters.userSig = ILiveLoginManager.getInstance().getLoginUserSig();
        parameters.envType = getCurrentEnv();
        parameters.groupID = ILiveRoomManager.getInstance().getRoomId();
        parameters.name = option.getChannelName();
        parameters.description = option.getChannelDesc();
        // Recording is enabled for every record file type except NONE, and the type's own code is
        // sent as well.
        parameters.enableRecord = ILivePushOption.RecordFileType.NONE != option.getRecordFileType();
        parameters.recordFileType = option.getRecordFileType().getType();
        parameters.isAudioOnly = option.getAudioOnly();
        // Only the SCREEN data type selects the substream; any other type pushes the main stream.
        parameters.useSubStream = ILivePushOption.PushDataType.SCREEN == option.getPushDataType();
        parameters.streamType = option.getEncode().getEncode();
        parameters.recordID = option.getRecordId();//使用option中指定的recordID
        parameters.pushListener = new util.OnManualPushListener()
        {
            @Override
            public void onManualPushCallback(int error, String errorInfo, int[] type, String[] url, long channelId, int taskId)
            {
                ILiveLog.ki(TAG, "manualPush->onManualPushCallback",
                    new ILiveLog.LogExts().put("errCode", error).put("errMsg", errorInfo)
                        .put("channelId", channelId)
                        .put("taskId", taskId));
                // On failure the callback gets the native code and text under module "ILiveSDK",
                // and no result object is built.
                if (error != 0)
                {
                    ILiveFunc.notifyError(callback, "ILiveSDK", error, errorInfo);
                    return;
                }
                ILivePushRes res = new ILivePushRes(channelId, taskId);
                // Stops at the shorter array, so an unpaired type or url is dropped rather than
                // read past the end; for example, 2 types and 1 url give one ILivePushUrl.
                for (int i = 0; i < type.length && i < url.length; i++)
                {
                    ILiveLog.ki(TAG,
                        "manualPush->type:" + type[i] + ", url:" + url[i]);
                    res.addUrl(new ILivePushUrl(type[i], url[i], 0));
                }
                ILiveFunc.notifyMainSuccess(callback, res);
            }
        };
        util.manualPush(parameters);
    }

    /**
     * Any nonzero TIMManager env counts as dev. For example, in E_ChannelIMRestAPI mode env 0
     * gives CLOUD_PRO (3) and env 1 gives CLOUD_DEV (2), while in any other mode the same values
     * give PRIVATE_PRO (1) and PRIVATE_DEV (0).
     */
    private int getCurrentEnv()
    {
        int env;
        if (CommonConstants.E_ChannelMode.E_ChannelIMRestAPI == ILiveSDK.getInstance().getChannelMode())
        {
            env = TIMManager.getInstance().getEnv() == 0 ? CLOUD_PRO : CLOUD_DEV;
        }
        else
        {
            env = TIMManager.getInstance().getEnv() == 0 ? PRIVATE_PRO : PRIVATE_DEV;
        }
        return env;
    }
}
