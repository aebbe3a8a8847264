/*
 * Runs a video call screen on the iLive SDK, using the user credentials and room settings passed
 * in as Intent extras. Control goes from onCreate through view setup, SDK setup and a permission
 * check to loginSDK, whose success callback calls joinRoom. The activity registers itself as the
 * room's listener, so the SDK calls onEndpointsUpdateInfo as remote streams appear or go away, and
 * onComplete when requested views are ready to draw. Ending the call, from the quit button or when
 * the remote camera stream goes away, goes through finishActivity: it leaves the room, posts an
 * offline notice when an access token exists, and returns result code 1 to the caller.
 */
package com.evlalin.macao.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.evlalin.macao.R;
import com.evlalin.macao.utils.OkHttpUtil;
import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomConfig;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the four room listener interfaces so that joinRoom can pass this activity itself to
 * every listener slot of ILiveRoomOption.
 */
public class TrtcActivity extends AppCompatActivity implements ILiveRoomOption.onExceptionListener, ILiveRoomOption.onRoomDisconnectListener, ILiveMemStatusLisenter, ILiveRoomOption.onRequestViewListener {
    private static final String TAG = TrtcActivity.class.getSimpleName();
    /**
     * These defaults of "" and 0 stay in place when the Intent is null or a key is missing, and
     * initProperties overwrites them otherwise.
     */
    private String userId = "";
    private String userSig = "";
    private String privateMapKey = "";
    private AVRootView avRootView;
    private Integer roomId = 0;
    private Integer sdkAppId = 0;
    private Integer accountType = 0;
    private String accessToken;
    //自定义的╳圖示按鈕、退出房间按钮
    private Button quitRoomBtn;
    //自定义的切換前後鏡頭圖示按鈕
    private Button changeCameraBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below must keep this order: initProperties fills sdkAppId and accountType,
        // which initILive reads, and the login reads userId and userSig.
        setContentView(R.layout.activity_trtc);

        //設定自定義的╳圖示按鈕、退出房间按钮與切換前後鏡頭圖示按鈕
        this.setRootView();
        //初始化Properties
        this.initProperties();
        //初始化iLive
        this.initILive();
        // From API 23 permissions are checked at runtime: if any of the four is missing, all four
        // are requested under code 100 and login waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(TrtcActivity.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(TrtcActivity.this,
                            Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(TrtcActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(TrtcActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //请求相机、麦克风及存储权限
                ActivityCompat.requestPermissions(TrtcActivity.this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 100);
            } else {
                //既然权限齐全，那么此时可执行登录和进房流程。
                this.loginSDK(this.userId, this.userSig);
            }
        } else {
            // Below API 23 permissions are granted at install time, so login starts at once.
            this.loginSDK(this.userId, this.userSig);
        }
    }

    public void setRootView() {
        avRootView = findViewById(R.id.av_root_view);
        // Registers the root view with the room manager; onEndpointsUpdateInfo and onComplete
        // later open and close user views inside it.
        ILiveRoomManager.getInstance().initAvRootView(avRootView);
        //自定义的⨯圖示按鈕與退出房间按钮
        quitRoomBtn = findViewById(R.id.quit_room_btn);
        quitRoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitRoom();
            }
        });
        //自定义的切換前後鏡頭圖示按鈕
        changeCameraBtn = findViewById(R.id.change_camera_btn);
        changeCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeCamera();
            }
        });
    }

    public void initILive() {
        //仅在主进程中初始化ILiveSDK
        if (MsfSdkUtils.isMainProcess(TrtcActivity.this)) {
            // Outside the main process this block is skipped, and nothing else in this activity
            // sets up the SDK.
            ILiveSDK.getInstance().initSdk(TrtcActivity.this, sdkAppId, accountType);
            ILiveRoomManager.getInstance().init(new ILiveRoomConfig());
        }
    }

    public void initProperties() {
        //从Intent中获取Extras
        Intent intent = getIntent();
        if (intent != null) {
            // Each key is read twice, once for the null check and once for the value, and an
            // absent key yields "" here.
            this.userId = intent.getExtras().get("userId") == null ? "" : intent.getExtras().get("userId").toString();
            this.userSig = intent.getExtras().get("userSig") == null ? "" : intent.getExtras().get("userSig").toString();
            this.privateMapKey = intent.getExtras().get("privateMapKey") == null ? "" : intent.getExtras().get("privateMapKey").toString();
            // The value is cast to Integer, so the caller must put roomId, sdkAppId and
            // accountType as int extras; a String extra would throw ClassCastException.
            this.roomId = intent.getExtras().get("roomId") == null ? 0 : (Integer) intent.getExtras().get("roomId");
            this.sdkAppId = intent.getExtras().get("sdkAppId") == null ? 0 : (Integer) intent.getExtras().get("sdkAppId");
            this.accountType = intent.getExtras().get("accountType") == null ? 0 : (Integer) intent.getExtras().get("accountType");
            this.accessToken = intent.getExtras().get("accessToken") == null ? "" : intent.getExtras().get("accessToken").toString();
            Log.i(TAG, "******userId: " + userId);
            Log.i(TAG, "******roomId: " + roomId);
        }
    }

    public void loginSDK(String userId, String userSig) {
        // Login is asynchronous. On success it joins the room held in the roomId field. On failure
        // it only logs, and the screen stays open without a room.
        ILiveLoginManager.getInstance().iLiveLogin(userId, userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "******loginSDK data: " + data);
                //登录成功后自动进房
                TrtcActivity.this.joinRoom(TrtcActivity.this.roomId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "******loginSDK module: " + module + ", errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });
    }

    public int joinRoom(int roomId) {
        // With autoRender off the SDK draws no video by itself; setRequestViewLisenter(this)
        // routes finished view requests to onComplete, which draws them. Camera and mic start
        // automatically on entry.
        ILiveRoomOption option = new ILiveRoomOption()
                .privateMapKey(this.privateMapKey)
                .imsupport(false)//关闭IM功能
                .autoRender(false)//关闭auto-render
                .exceptionListener(this)
                .roomDisconnectListener(this)
                .setRoomMemberStatusLisenter(this)
                .setRequestViewLisenter(this)
                .controlRole("user")
                .autoCamera(true)
                .autoMic(true);
        // The returned code comes from the synchronous call only; the actual outcome arrives later
        // in onSuccess or onError, and loginSDK ignores this return value.
        int code = ILiveRoomManager.getInstance().joinRoom(roomId, option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "******joinRoom data: " + data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "******joinRoom module: " + module + ", errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });
        return code;
    }

    public void quitRoom() {
        Log.i(TAG, "******quitRoom");
        // Asks for confirmation first: the cancel button only closes the dialog, and the confirm
        // button ends the call through finishActivity.
        new AlertDialog.Builder(this)
                .setTitle("視頻通話")
                .setMessage("確定結束視頻通話？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TrtcActivity.this.finishActivity();
                    }
                })
                .create()
                .show();
    }

    public int trtcQuitRoom() {
        // The outcome is only logged; finishActivity does not wait for this callback and goes
        // straight on to its next steps.
        int code = ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "******quitRoom data: " + data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "******quitRoom module: " + module + ", errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });
        return code;
    }

    /**
     * Leaves the room, sends the offline notice, then passes result code 1 with the Intent that
     * started this screen back to the caller before closing.
     */
    public void finishActivity() {
        //主动退出房间
        this.trtcQuitRoom();
        //通知服务端下线
        this.doTrtcCacheOffLine();
        //回傳結果至上一個Activity
        this.setResult(1, this.getIntent());
        //關閉本頁面
        this.finish();
    }

    @Override
    public void onPause() {
        // Forwards the lifecycle event to the room manager before the superclass handles it;
        // onResume below does the same.
        ILiveRoomManager.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        ILiveRoomManager.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the request made in onCreate. An empty grantResults array, as for an
        // interrupted request, or any other code closes the screen without logging in and without
        // setting a result.
        if (requestCode == 100 && grantResults.length > 0) {
            boolean isAllGranted = true;
            //判断是否所有的权限都已经授予了
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            // One denied permission is enough to close the screen; login runs only when all four
            // were granted.
            if (isAllGranted) {
                //既然权限齐全，那么此时可执行登录和进房流程。
                this.loginSDK(this.userId, this.userSig);
            } else {
                finish();
            }
        } else {
            finish();
        }


    }

    public void changeCamera() {
        // Toggles between camera ids 0 and 1; any other id leaves the camera as it is.
        int cameraId = ILiveRoomManager.getInstance().getActiveCameraId();
        if (cameraId == 1) {
            ILiveRoomManager.getInstance().switchCamera(0);
        } else if (cameraId == 0) {
            ILiveRoomManager.getInstance().switchCamera(1);
        }
    }

    /**
     * Required by the listener interface; the body is empty, so room exceptions are neither logged
     * nor shown.
     */
    @Override
    public void onException(int exceptionId, int errCode, String errMsg) {

    }

    /**
     * Empty like onException, so a room disconnect does not end the call or notify the server.
     */
    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {

    }

    @Override
    public boolean onEndpointsUpdateInfo(int eventId, String[] updateList) {
        // The four handled event ids pair up: 3 and 4 add and remove remote camera video, 7 and 8
        // add and remove remote screen video, and any other id is ignored. Every path returns
        // false.
        switch (eventId) {
            case 3:
                for (String mId : updateList) {
                    //此时可以订阅远端大视频
                    ILiveSDK.getInstance().getContextEngine().requestUserVideoData(mId, AVView.VIDEO_SRC_TYPE_CAMERA);
                }
                break;
            case 4:
                //此时要注销对应userId的大视频
                ILiveSDK.getInstance().getContextEngine().releaseUserVideoData();
                // releaseUserVideoData runs once, before this loop; then each listed user's camera
                // stream is removed and its view closed.
                for (String mId : updateList) {
                    ILiveSDK.getInstance().getContextEngine().removeUserVideoData(mId, AVView.VIDEO_SRC_TYPE_CAMERA);
                    this.avRootView.closeUserView(mId, AVView.VIDEO_SRC_TYPE_CAMERA, true);
                }
                // This dialog has only a confirm button, which ends the call through
                // finishActivity in the same way as the quit button.
                new AlertDialog.Builder(this)
                        .setTitle("視頻通話")
                        .setMessage("視頻通話中斷或對方已結束通話")
                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TrtcActivity.this.finishActivity();
                            }
                        })
                        .create()
                        .show();
                break;
            case 7:
                //此时可以订阅远端辅流视频
                for (String mId : updateList) {
                    ILiveSDK.getInstance().getContextEngine().requestUserVideoData(mId, AVView.VIDEO_SRC_TYPE_SCREEN);
                }
                break;
            // Unlike case 4, losing the screen stream closes those views but keeps the call
            // running.
            case 8:
                //此时要注销对应userId的辅流视频
                ILiveSDK.getInstance().getContextEngine().releaseUserVideoData();
                for (String mId : updateList) {
                    ILiveSDK.getInstance().getContextEngine().removeUserVideoData(mId, AVView.VIDEO_SRC_TYPE_SCREEN);
                    this.avRootView.closeUserView(mId, AVView.VIDEO_SRC_TYPE_SCREEN, true);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onComplete(String[] identifiers, AVView[] pAVViews, int iAVViewCount, int iResultCode, String strResultMsg) {
        // Draws only a successful result that has exactly two identifiers and two views; any other
        // result leaves the screen unchanged.
        if (iResultCode == 0 && identifiers != null && identifiers.length == 2 && pAVViews != null && pAVViews.length == 2) {
            Log.i(TAG, "******renderVideoView");
            // The local user is drawn first. Example: with identifiers ["a", "b"] and userId "b",
            // the else branch draws "b" and then "a".
            if (StringUtils.equals(identifiers[0], this.userId)) {
                Log.i(TAG, "******firstIdentifier equals userId");
                this.avRootView.renderVideoView(true, identifiers[0], pAVViews[0].videoSrcType, true);
                this.avRootView.renderVideoView(true, identifiers[1], pAVViews[1].videoSrcType, true);
            } else {
                Log.i(TAG, "******firstIdentifier not equals userId");
                this.avRootView.renderVideoView(true, identifiers[1], pAVViews[1].videoSrcType, true);
                this.avRootView.renderVideoView(true, identifiers[0], pAVViews[0].videoSrcType, true);
            }
        }
    }

    /**
     * Shared callback for the offline request: it logs failures, and on a response it closes the
     * body unread, which frees the connection.
     */
    Callback doTrtcCacheOffLineCallback = new Callback() {
        @Override
        public void onFailure(final Call call, IOException e) {
            Log.e(TAG, "******callback fail: " + e.getMessage());
        }

        @Override
        public void onResponse(final Call call, final Response response) throws IOException {
            Log.i(TAG, "******callback success");
            response.close();
        }
    };

    public void doTrtcCacheOffLine() {
        // With a null, empty or blank token, StringUtils.isNotBlank returns false and no request
        // is sent.
        if (StringUtils.isNotBlank(this.accessToken)) {
            Map<String, Object> parameters = new HashMap<String, Object>();
            // Sends an empty parameter map and puts the token in the query string; the post is
            // asynchronous, and its result reaches only the callback above.
            OkHttpUtil.httpPost("https://api.example" + "/trtc/doTrtcCacheOffLine?accessToken=" + this.accessToken, parameters, this.doTrtcCacheOffLineCallback);
        }
    }

}
