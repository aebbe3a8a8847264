package com.tencent.ilivesdk.tools;

/**
 * Stand-in for the video SDK's speed test types.
 */
public interface ILiveSpeedTest
{
    interface SpeedTestDelegate
    {
        void onSpeedTestResult(int errCode, String errMsg);

        void onSpeedTestAccessPoint(int area, int index, String ip, double upLossRate, double downLossRate, int rtt);
    }
}
