// Stand-in for the live SDK UI's callback registry (the live-class SDK is not served): keeps the
// host app's exit listener.
package com.baijiayun.liveuibase.listeners;

public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    private LPRoomListener.LPRoomExitListener exitListener;

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void setExitListener(LPRoomListener.LPRoomExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public LPRoomListener.LPRoomExitListener getExitListener() {
        return exitListener;
    }
}
