package com.tencent.av.sdk;

/**
 * Stand-in for the video engine's description of a stream to draw.
 */
public class AVView
{
    public final static int VIDEO_SRC_TYPE_CAMERA = 1;
    public final static int VIDEO_SRC_TYPE_SCREEN = 2;

    public int videoSrcType;
}
