// Stand-in for the live SDK's speak-application countdown callback (the live-class SDK is not served).
package com.baijiayun.livecore.listener;

public interface OnSpeakApplyCountDownListener {
    void onTimeCountDown(int current, int total);

    void onTimeOut();
}
