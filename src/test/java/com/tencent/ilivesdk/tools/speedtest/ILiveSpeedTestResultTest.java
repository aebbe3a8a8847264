/*
 * Checks that the ISP, Province and Country codes map the codes they know to their constants, and
 * every other code tried (0, 8, 16 and 999 here) to UNKNOWN rather than failing.
 */
package com.tencent.ilivesdk.tools.speedtest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ILiveSpeedTestResultTest
{
    @Test
    public void codesDecodeAndUnknownOnesGiveUnknown()
    {
        assertEquals(ILiveSpeedTestResult.ISP.YIDONG, ILiveSpeedTestResult.ISP.fromInteger(4));
        assertEquals(ILiveSpeedTestResult.ISP.UNKNOWN, ILiveSpeedTestResult.ISP.fromInteger(0));
        assertEquals(ILiveSpeedTestResult.ISP.UNKNOWN, ILiveSpeedTestResult.ISP.fromInteger(8));
        assertEquals(ILiveSpeedTestResult.Province.BEIJING, ILiveSpeedTestResult.Province.fromInteger(11));
        assertEquals(ILiveSpeedTestResult.Province.CHONGQING, ILiveSpeedTestResult.Province.fromInteger(50));
        // 16 sits between known province codes but has no constant of its own, so it too gives
        // UNKNOWN.
        assertEquals(ILiveSpeedTestResult.Province.UNKNOWN, ILiveSpeedTestResult.Province.fromInteger(16));
        assertEquals(ILiveSpeedTestResult.Country.CN, ILiveSpeedTestResult.Country.fromInteger(156));
        assertEquals(ILiveSpeedTestResult.Country.ANTARCTICA, ILiveSpeedTestResult.Country.fromInteger(10));
        assertEquals(ILiveSpeedTestResult.Country.UNKNOWN, ILiveSpeedTestResult.Country.fromInteger(0));
        assertEquals(ILiveSpeedTestResult.Country.UNKNOWN, ILiveSpeedTestResult.Country.fromInteger(999));
    }
}
