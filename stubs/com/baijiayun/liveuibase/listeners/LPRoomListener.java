// Stand-in for the live SDK UI's room listeners (the live-class SDK is not served): the host app's
// say in leaving the room.
package com.baijiayun.liveuibase.listeners;

import android.content.Context;

public interface LPRoomListener {
    interface LPRoomExitCallback {
        void exit();

        void cancel();
    }

    interface LPRoomExitListener {
        void onRoomExit(Context context, LPRoomExitCallback callback);
    }
}
