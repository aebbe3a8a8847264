package com.tencent.ilivesdk.adapter;

/**
 * Stand-in for the video SDK's constants.
 */
public class CommonConstants
{
    public enum E_ChannelMode
    {
        E_ChannelIMSDK,
        E_ChannelIMRestAPI
    }
}
