package com.tencent.qalsdk.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the messaging SDK's process helpers.
 */
public class MsfSdkUtils
{
    /**
     * Whether this process's name is the package name.
     */
    public static boolean isMainProcess(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses())
        {
            if (info.pid == Process.myPid())
            {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
