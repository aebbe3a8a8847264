/*
 * Drives TrtcActivity under Robolectric against the video SDK's process-wide singletons and checks
 * what each step of a call leaves behind: the app id and login, the room joined, the camera on,
 * the tiles drawn, the result code and the HTTPS request made when the call ends. Each test
 * launches a fresh activity through callIntent and launch, then reads the SDK singletons or the
 * activity's views. Because the room manager outlives every activity and test, each test ends by
 * quitting the room.
 */
package com.evlalin.macao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evlalin.macao.R;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrtcActivityTest {
    /**
     * The four permissions the activity waits for, in the order the permission-result tests pass
     * their grant codes.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    /**
     * One room manager for the whole process, so a room joined in one test would still be joined
     * in the next without leaveRoom.
     */
    private final ILiveRoomManager rooms = ILiveRoomManager.getInstance();

    @After
    public void leaveRoom() {
        // This resets the room id to 0 and the camera to -1; with no room joined it only reports
        // an error to the null callback, so it is harmless after tests that never joined.
        this.rooms.quitRoom(null);
    }

    /**
     * Every extra the activity reads to log in and join; the tests vary only the access token, or
     * drop an extra, to reach the other paths.
     */
    private static Intent callIntent(String accessToken) {
        return new Intent(RuntimeEnvironment.getApplication(), TrtcActivity.class)
                .putExtra("userId", "alice").putExtra("userSig", "sig").putExtra("privateMapKey", "key")
                .putExtra("roomId", 1234).putExtra("sdkAppId", 1400000001).putExtra("accountType", 36862)
                .putExtra("accessToken", accessToken);
    }

    /**
     * Without the grant the activity cannot join at once and must wait for
     * onRequestPermissionsResult; setup() carries it through create, start and resume.
     */
    private static ActivityController<TrtcActivity> launch(Intent intent, boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(TrtcActivity.class, intent).setup();
    }

    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Work posted to the main looper by the click runs before the caller's asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLogsInAndJoinsTheRoomGiven() {
        launch(callIntent("token"), true);
        assertEquals(1400000001, ILiveSDK.getInstance().getAppId());
        assertEquals("alice", ILiveLoginManager.getInstance().getMyUserId());
        assertEquals(1234, this.rooms.getRoomId());
        // Camera 0 is on only if the activity joined with the auto camera option; without it the
        // room manager leaves the camera at -1.
        assertEquals(0, this.rooms.getActiveCameraId());
    }

    @Test
    public void permissionAnswerJoinsOnlyWhenAllAreGranted() {
        TrtcActivity activity = launch(callIntent("token"), false).get();
        // Room 0 means nothing was joined while the permission answer is pending.
        assertEquals(0, this.rooms.getRoomId());
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{GRANTED, GRANTED, GRANTED, GRANTED});
        assertEquals(1234, this.rooms.getRoomId());
        assertFalse(activity.isFinishing());

        TrtcActivity refused = launch(callIntent("token"), false).get();
        // A single denial among the four answers is enough to finish the activity.
        refused.onRequestPermissionsResult(100, PERMISSIONS, new int[]{GRANTED, PackageManager.PERMISSION_DENIED, GRANTED, GRANTED});
        assertTrue(refused.isFinishing());
        TrtcActivity empty = launch(callIntent("token"), false).get();
        // An empty answer, as when the request is cancelled, also counts as a refusal.
        empty.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertTrue(empty.isFinishing());
        TrtcActivity otherCode = launch(callIntent("token"), false).get();
        // Every permission is granted here, but under code 101 rather than 100, and the activity
        // still finishes.
        otherCode.onRequestPermissionsResult(101, PERMISSIONS, new int[]{GRANTED, GRANTED, GRANTED, GRANTED});
        assertTrue(otherCode.isFinishing());
    }

    @Test
    public void failedLoginLeavesTheScreenOpenInNoRoom() {
        Intent intent = callIntent("token");
        // An empty signature makes the login refuse, leaving nobody logged in, so the join that
        // follows fails as well.
        intent.removeExtra("userSig");
        TrtcActivity activity = launch(intent, true).get();
        assertFalse(ILiveLoginManager.getInstance().isLogin());
        assertEquals(0, this.rooms.getRoomId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void remoteCameraIsDrawnAfterTheLocalOneAndItsLossEndsTheCall() {
        TrtcActivity activity = launch(callIntent("token"), true).get();
        AVRootView root = activity.findViewById(R.id.av_root_view);
        // Event 3 with bob's id requests his stream; the SDK answers with the logged-in user's
        // camera first, so the tiles come out as alice, then bob.
        activity.onEndpointsUpdateInfo(3, new String[]{"bob"});
        assertEquals(2, root.getChildCount());
        assertEquals("alice", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("bob", ((TextView) root.getChildAt(1)).getText().toString());

        // Event 4 for bob closes his tile and opens a dialog; its positive button quits the room
        // and finishes the activity.
        activity.onEndpointsUpdateInfo(4, new String[]{"bob"});
        assertEquals(1, root.getChildCount());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, this.rooms.getRoomId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchCameraTogglesCamerasZeroAndOne() {
        TrtcActivity activity = launch(callIntent("token"), true).get();
        // Each click moves the camera between 0 and 1: 0 becomes 1 here and returns to 0 on the
        // next click.
        activity.findViewById(R.id.change_camera_btn).performClick();
        assertEquals(1, this.rooms.getActiveCameraId());
        activity.findViewById(R.id.change_camera_btn).performClick();
        assertEquals(0, this.rooms.getActiveCameraId());
    }

    @Test
    public void pauseAndResumeReachTheRoomManager() {
        ActivityController<TrtcActivity> controller = launch(callIntent("token"), true);
        // On pause the room manager keeps camera 0 aside and reports -1; resume turns the same
        // camera back on.
        controller.pause();
        assertEquals(-1, this.rooms.getActiveCameraId());
        controller.resume();
        assertEquals(0, this.rooms.getActiveCameraId());
    }

    @Test
    public void endingTheCallQuitsTellsTheServerAndReturnsResultOne() throws Exception {
        // The offline notice goes out through a proxy on this machine, which records the CONNECT.
        MockWebServer proxy = new MockWebServer();
        // The proxy has to be listening before its port is read below.
        proxy.start();
        // OkHttp's default proxy selector follows these properties, so the notice's HTTPS
        // connection opens with a CONNECT to this server, which records it and never reaches the
        // real host.
        System.setProperty("https.proxyHost", proxy.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(proxy.getPort()));
        try {
            TrtcActivity activity = launch(callIntent("token"), true).get();
            activity.findViewById(R.id.quit_room_btn).performClick();
            // The negative button keeps the call going: still in room 1234 and not finishing.
            clickDialog(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(1234, this.rooms.getRoomId());
            assertFalse(activity.isFinishing());

            activity.findViewById(R.id.quit_room_btn).performClick();
            clickDialog(DialogInterface.BUTTON_POSITIVE);
            assertEquals(0, this.rooms.getRoomId());
            // The result code is 1 and the result data is the very intent that launched the
            // activity.
            assertEquals(1, shadowOf(activity).getResultCode());
            assertSame(activity.getIntent(), shadowOf(activity).getResultIntent());
            assertTrue(activity.isFinishing());
            // The post is enqueued on OkHttp's own threads, so the test waits up to ten seconds
            // for the CONNECT line naming the notice's host and port.
            assertEquals("CONNECT api.example:443 HTTP/1.1", proxy.takeRequest(10, TimeUnit.SECONDS).getRequestLine());

            // A call launched with a token of one space sends no notice: nothing reaches the proxy
            // within one second.
            launch(callIntent(" "), true).get().finishActivity();
            assertNull(proxy.takeRequest(1, TimeUnit.SECONDS));
        } finally {
            // The properties are process-wide, so they are cleared to keep later tests connecting
            // directly.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            proxy.shutdown();
        }
    }
}
