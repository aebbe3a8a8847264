package com.tencent.ilivesdk.core;

import android.util.Log;

/**
 * Stand-in for the video SDK's log: it writes to android.util.Log.
 */
public class ILiveLog
{
    public static void ki(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void ki(String tag, String msg, LogExts exts)
    {
        Log.i(tag, msg + exts);
    }

    /**
     * Key-value pairs appended to a log line.
     */
    public static class LogExts
    {
        private StringBuilder text = new StringBuilder();

        public LogExts put(String key, Object value)
        {
            text.append(text.length() == 0 ? " " : ", ").append(key).append('=').append(value);
            return this;
        }

        @Override
        public String toString()
        {
            return text.toString();
        }
    }
}
