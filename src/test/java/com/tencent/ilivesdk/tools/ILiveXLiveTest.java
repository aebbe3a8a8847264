/*
 * Checks ILiveXLive on top of the SDK singletons: it has no instance until initSdk has given the
 * SDK a context, its speed test fails with 8008 while nobody is logged in and reports an access
 * point and then a result once someone is, and its manual push delivers stream URLs when called
 * inside a room and an ILiveSDK error when called outside one. Login and room state carry over
 * from test to test, so each test sets up the state it needs itself.
 */
package com.tencent.ilivesdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILivePushOption;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.data.ILivePushUrl;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's state lasts for the whole process, so the tests run in name order: the instance
 * before the SDK has a context, the speed test before anyone logs in, then the push.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ILiveXLiveTest
{
    /**
     * The SDK is started again in every test; a repeat only stores the same context and ids.
     */
    private static ILiveXLive start()
    {
        ILiveSDK.getInstance().initSdk(RuntimeEnvironment.getApplication(), 1400000001, 36862);
        return ILiveXLive.getInstance();
    }

    @Test
    public void instanceOnlyOnceTheSdkHasAContext()
    {
        // Holds only while this test runs before every other one, as the name order ensures.
        assertNull(ILiveXLive.getInstance());
        ILiveXLive xLive = start();
        assertNotNull(xLive);
        assertSame(xLive, ILiveXLive.getInstance());
    }

    @Test
    public void loggedOutSpeedTestFailsAndLoggedInReportsEachAccessPoint() throws Exception
    {
        // A blocking queue, because the logged-in reports may arrive on another thread after
        // startSpeedTest returns.
        final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        ILiveSpeedTest.SpeedTestDelegate delegate = new ILiveSpeedTest.SpeedTestDelegate()
        {
            @Override
            public void onSpeedTestResult(int errCode, String errMsg)
            {
                reports.add(errCode + ":" + errMsg);
            }

            @Override
            public void onSpeedTestAccessPoint(int area, int index, String ip, double upLossRate, double downLossRate, int rtt)
            {
                reports.add(ip);
            }
        };
        ILiveXLive xLive = start();
        xLive.startSpeedTest(delegate);
        // The logged-out failure has arrived by the time startSpeedTest returns, so a plain poll
        // is enough.
        assertEquals("8008:not login", reports.poll());

        // A null callback is fine: the login skips notifying when there is none.
        ILiveLoginManager.getInstance().iLiveLogin("alice", "sig", null);
        xLive.startSpeedTest(delegate);
        // The access point comes first, carrying the loopback address; then the overall result,
        // with code 0 and an empty message.
        assertEquals(InetAddress.getLoopbackAddress().getHostAddress(), reports.poll(5, TimeUnit.SECONDS));
        assertEquals("0:", reports.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void pushInARoomReportsItsUrlsAndWithoutOneItsError()
    {
        // A plain list is enough here, since results are delivered on the main looper, which this
        // thread drives itself.
        final List<Object> results = new ArrayList<>();
        ILiveCallBack<ILivePushRes> callback = new ILiveCallBack<ILivePushRes>()
        {
            @Override
            public void onSuccess(ILivePushRes data)
            {
                results.add(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg)
            {
                results.add(module + ":" + errCode);
            }
        };
        ILiveXLive xLive = start();
        ILiveLoginManager.getInstance().iLiveLogin("alice", "sig", null);
        ILiveRoomManager.getInstance().joinRoom(1234, new ILiveRoomOption(), null);
        xLive.manualPush(true, new ILivePushOption(), callback);
        // Nothing has arrived yet: success is posted to the main looper rather than called
        // directly, so it only lands once the looper is idled.
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        List<ILivePushUrl> urls = ((ILivePushRes) results.get(0)).getUrls();
        assertFalse(urls.isEmpty());
        for (ILivePushUrl url : urls)
        {
            // Each URL names the app, the room and the user: 1400000001, 1234 and alice give
            // 1400000001_1234_alice_.
            assertTrue(url.getUrl(), url.getUrl().contains("1400000001_1234_alice_"));
        }

        results.clear();
        // Quitting sets the room id back to 0, so the next push is made outside any room.
        ILiveRoomManager.getInstance().quitRoom(null);
        xLive.manualPush(true, new ILivePushOption(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        // There is exactly one answer: an error whose module is ILiveSDK.
        assertEquals(1, results.size());
        assertTrue(String.valueOf(results.get(0)), String.valueOf(results.get(0)).startsWith("ILiveSDK:"));
    }
}
