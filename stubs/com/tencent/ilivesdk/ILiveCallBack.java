package com.tencent.ilivesdk;

/**
 * Stand-in for the video SDK's result callback.
 */
public interface ILiveCallBack<T>
{
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
