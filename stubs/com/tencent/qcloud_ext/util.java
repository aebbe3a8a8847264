package com.tencent.qcloud_ext;

import android.text.TextUtils;

import com.tencent.ilivesdk.core.ILiveLog;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in for the native xlive utilities and the servers behind them. The one access point here
 * is this machine's loopback address, and the push service serves its stream URLs on localhost.
 */
public class util
{
    private final static String TAG = "util";
    private final static int ERR_INVALID_PARAM = 1004;
    private final static int ERR_NO_ROOM = 1005;
    private final static int TIMEOUT_MS = 1000;
    // URL type i + 1 is served at URL_FORMATS[i], with the stream's name in place of %s.
    private final static String[] URL_FORMATS = {"rtmp://localhost/live/%s", "http://localhost/live/%s.m3u8"};
    private static int lastTaskId;
    private static volatile Thread speedTest;

    public interface OnSpeedTestListener
    {
        void onSpeedTestAccessPointCallback(int area, int index, String ip, double upLossRate, double downLossRate, int rtt);

        void onSpeedTestResultCallback(int errCode, String errMsg);
    }

    public interface OnManualPushListener
    {
        void onManualPushCallback(int error, String errorInfo, int[] types, String[] urls, long channelId, int taskId);
    }

    public static class PushParameters
    {
        public boolean enablePush;
        public int sdkAppID;
        public String userID;
        public String userSig;
        public int envType;
        public int groupID;
        public String name;
        public String description;
        public boolean enableRecord;
        public int recordFileType;
        public boolean isAudioOnly;
        public boolean useSubStream;
        public int streamType;
        public int recordID;
        public OnManualPushListener pushListener;
    }

    /**
     * Measures the round trip to each access point in the background, then reports the result;
     * a test that is stopped reports nothing more.
     */
    public static void speedTestStart(int appId, String userId, String userSig, int env, String version, final OnSpeedTestListener listener)
    {
        ILiveLog.ki(TAG, "speedTestStart->" + appId + "/" + userId + ", env: " + env + ", version: " + version);
        if (appId == 0 || TextUtils.isEmpty(userSig))
        {
            listener.onSpeedTestResultCallback(ERR_INVALID_PARAM, "no app id or user sig");
            return;
        }
        speedTest = new Thread()
        {
            @Override
            public void run()
            {
                InetAddress accessPoint = InetAddress.getLoopbackAddress();
                long start = System.nanoTime();
                boolean reached;
                try
                {
                    reached = accessPoint.isReachable(TIMEOUT_MS);
                }
                catch (IOException e)
                {
                    reached = false;
                }
                int rtt = (int) ((System.nanoTime() - start) / 1000000);
                double lossRate = reached ? 0 : 1;
                if (speedTest != this)
                {
                    return;
                }
                listener.onSpeedTestAccessPointCallback(0, 0, accessPoint.getHostAddress(), lossRate, lossRate, rtt);
                if (speedTest == this)
                {
                    listener.onSpeedTestResultCallback(0, "speed test done");
                }
            }
        };
        speedTest.start();
    }

    public static void speedTestStop()
    {
        speedTest = null;
    }

    /**
     * Starts or stops the push of a room's stream and answers its listener: a start with no room
     * is refused; a start gets one URL per URL type served, a stop none.
     */
    public static synchronized void manualPush(PushParameters parameters)
    {
        long channelId = System.currentTimeMillis();
        int taskId = ++lastTaskId;
        if (parameters.enablePush && parameters.groupID == 0)
        {
            parameters.pushListener.onManualPushCallback(ERR_NO_ROOM, "no room to push", new int[0], new String[0], channelId, taskId);
            return;
        }
        int count = parameters.enablePush ? URL_FORMATS.length : 0;
        int[] types = new int[count];
        String[] urls = new String[count];
        String stream = parameters.sdkAppID + "_" + parameters.groupID + "_" + parameters.userID + "_" + parameters.streamType;
        for (int i = 0; i < count; i++)
        {
            types[i] = i + 1;
            urls[i] = String.format(URL_FORMATS[i], stream);
        }
        parameters.pushListener.onManualPushCallback(0, "", types, urls, channelId, taskId);
    }
}
