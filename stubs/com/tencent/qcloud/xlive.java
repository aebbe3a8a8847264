package com.tencent.qcloud;

import android.content.Context;

import com.tencent.ilivesdk.core.ILiveLog;

/**
 * Stand-in for the start of the native xlive library; the stand-in has nothing native to load.
 */
public class xlive
{
    public static void init(Context context)
    {
        ILiveLog.ki("xlive", "init->" + context.getPackageName());
    }
}
