// Stand-in for the live SDK's local media publisher (the RTC engine is native and not served): keeps
// whether the local camera and microphone publish.
package com.baijiayun.livecore.wrapper;

public class LPRecorder {
    private boolean publishing;

    public void publish() { publishing = true; }

    public void stopPublishing() { publishing = false; }

    public boolean isPublishing() { return publishing; }
}
