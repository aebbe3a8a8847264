package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveContextEngine;
import com.tencent.ilivesdk.core.ILiveLog;

/**
 * Stand-in for the video SDK's entry point: it keeps the application context and the ids that
 * the app starts it with, and runs in IM SDK channel mode.
 */
public class ILiveSDK
{
    private final static String TAG = "ILiveSDK";
    private final static String VERSION = "1.0.0-stand-in";
    private static ILiveSDK instance = new ILiveSDK();
    private ILiveContextEngine contextEngine = new ILiveContextEngine();
    private Context appContext;
    private int appId;

    public static ILiveSDK getInstance()
    {
        return instance;
    }

    public void initSdk(Context context, int appId, int accountType)
    {
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        ILiveLog.ki(TAG, "initSdk", new ILiveLog.LogExts().put("appId", appId).put("accountType", accountType));
    }

    public Context getAppContext()
    {
        return appContext;
    }

    public int getAppId()
    {
        return appId;
    }

    public String getVersion()
    {
        return VERSION;
    }

    public CommonConstants.E_ChannelMode getChannelMode()
    {
        return CommonConstants.E_ChannelMode.E_ChannelIMSDK;
    }

    public ILiveContextEngine getContextEngine()
    {
        return contextEngine;
    }
}
