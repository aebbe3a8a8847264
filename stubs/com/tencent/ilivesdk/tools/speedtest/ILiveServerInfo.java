package com.tencent.ilivesdk.tools.speedtest;

/**
 * Stand-in for the video SDK's description of a tested server; nothing here reads it.
 */
public class ILiveServerInfo
{
}
