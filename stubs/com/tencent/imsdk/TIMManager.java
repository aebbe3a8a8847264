package com.tencent.imsdk;

/**
 * Stand-in for the IM SDK's manager: it runs against production (env 0).
 */
public class TIMManager
{
    private static TIMManager instance = new TIMManager();
    private int env = 0;

    public static TIMManager getInstance()
    {
        return instance;
    }

    public int getEnv()
    {
        return env;
    }
}
