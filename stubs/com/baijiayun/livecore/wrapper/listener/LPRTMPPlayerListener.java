// Stand-in for the live SDK's player listener (the RTC engine is native and not served): what the
// player tells about each stream it plays.
package com.baijiayun.livecore.wrapper.listener;

public abstract class LPRTMPPlayerListener {
    public void onPlayVideoSuccess(String mediaId) {}

    public void onPlayAudioSuccess(String mediaId) {}

    public void onPlayComplete(String mediaId) {}

    public void onSeekComplete(String mediaId) {}

    public void onPlayClose(String mediaId) {}

    public void onBufferingUpdate(String mediaId, int percent) {}

    public void onReadyToPlay(String mediaId) {}
}
