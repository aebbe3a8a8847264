package com.tencent.ilivesdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video SDK's callback helpers: each calls the callback when there is one.
 */
public class ILiveFunc
{
    public static <T> void notifySuccess(ILiveCallBack<T> callBack, T data)
    {
        if (callBack != null)
        {
            callBack.onSuccess(data);
        }
    }

    public static void notifyError(ILiveCallBack callBack, String module, int errCode, String errMsg)
    {
        if (callBack != null)
        {
            callBack.onError(module, errCode, errMsg);
        }
    }

    public static <T> void notifyMainSuccess(final ILiveCallBack<T> callBack, final T data)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                notifySuccess(callBack, data);
            }
        });
    }
}
