package com.tencent.ilivesdk.core;

import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;

/**
 * Stand-in for the video SDK's login and the sign-in server behind it: a non-empty user id with a
 * non-empty signature logs in; anything else is refused and leaves nobody logged in.
 */
public class ILiveLoginManager
{
    private final static String TAG = "ILiveLoginManager";
    private final static int ERR_INVALID_ACCOUNT = 1001;
    private static ILiveLoginManager instance = new ILiveLoginManager();
    private String userId;
    private String userSig;

    public static ILiveLoginManager getInstance()
    {
        return instance;
    }

    public void iLiveLogin(String id, String sig, ILiveCallBack callBack)
    {
        ILiveLog.ki(TAG, "iLiveLogin->enter with id: " + id);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sig))
        {
            userId = null;
            userSig = null;
            ILiveFunc.notifyError(callBack, TAG, ERR_INVALID_ACCOUNT, "empty userId or userSig");
            return;
        }
        userId = id;
        userSig = sig;
        ILiveFunc.notifySuccess(callBack, id);
    }

    public boolean isLogin()
    {
        return userId != null;
    }

    public String getMyUserId()
    {
        return userId;
    }

    public String getLoginUserSig()
    {
        return userSig;
    }
}
