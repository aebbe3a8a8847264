package com.tencent.ilivesdk;

/**
 * Stand-in for the video SDK's listener of room members' endpoint events.
 */
public interface ILiveMemStatusLisenter
{
    boolean onEndpointsUpdateInfo(int eventid, String[] updateList);
}
