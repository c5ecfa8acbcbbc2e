// Stand-in for the player SDK's buffering callback (the player SDK is not served).
package com.baijiayun.videoplayer.listeners;

public interface OnBufferingListener {
    void onBufferingStart();

    void onBufferingEnd();
}
