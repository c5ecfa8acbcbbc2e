// Stand-in for Tencent's TUICalling component (TRTC calling; not served, native engine). There is no
// TRTC server here: a call asks the listener for a room token and then fails with CALL_FAILED; the
// foreground/background and float-window settings are kept.
package com.tencent.liteav.trtccalling;

import android.content.Context;

import com.tencent.liteav.trtccalling.ui.base.Status;

public class TUICallingImpl implements TUICalling {

    private static TUICallingImpl instance;

    private TUICallingListener listener;
    private boolean floatWindowEnabled;
    private boolean foreground = true;
    private String oppoChannelId;

    public static synchronized TUICallingImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new TUICallingImpl();
        }
        return instance;
    }

    public void setCallingListener(TUICallingListener listener) {
        this.listener = listener;
    }

    public void enableFloatWindow(boolean enable) {
        floatWindowEnabled = enable;
    }

    public void doForeground() {
        foreground = true;
    }

    public void doBackground() {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setOfflinePushOppoChannelId(String channelId) {
        oppoChannelId = channelId;
    }

    /** Places a call: a busy line or no listener fails at once; otherwise the listener is asked for
     * the room token, and with no TRTC engine the call then fails. */
    public void call(String[] userIds, Type type, int roomId) {
        if (listener == null) {
            return;
        }
        if (Status.mCallStatus != Status.CALL_STATUS.NONE || listener.isOtherBusy()) {
            listener.onCallEvent(Event.CALL_FAILED, type, Role.CALL, "busy");
            return;
        }
        listener.getRtcToken(userIds.length > 0 ? userIds[0] : null, String.valueOf(roomId));
        listener.onCallEvent(Event.CALL_FAILED, type, Role.CALL, "no TRTC engine");
    }
}
