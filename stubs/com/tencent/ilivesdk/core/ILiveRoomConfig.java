package com.tencent.ilivesdk.core;

/**
 * Stand-in for the video SDK's room manager settings: the app takes the defaults.
 */
public class ILiveRoomConfig
{
}
