// Stand-in for Agora's classroom SDK (Flexible Classroom: not served by a registry; its RTC/RTM
// engine is native). launch() keeps the room it is asked to open and reports 1 (entered) to the
// caller's callback; leave() closes that room and reports 2 (left). No audio or video runs here.
package io.agora.classroom.sdk;

import android.content.Context;

import java.util.Map;

public final class AgoraClassroomSDK {

    public static final AgoraClassroomSDK INSTANCE = new AgoraClassroomSDK();

    /** What the SDK tells its caller: 1 the room was entered, 2 it was left. */
    public interface ResultCallback {
        void onResult(int result);
    }

    private String roomUuid;
    private ResultCallback callback;

    private AgoraClassroomSDK() {
    }

    public synchronized void launch(Context context, String userName, String userUuid, String roomName,
                                    String roomUuid, int roleType, int roomType, String rtmToken,
                                    String region, String appId, Map<String, String> userProperties,
                                    ResultCallback callback) {
        this.roomUuid = roomUuid;
        this.callback = callback;
        if (callback != null) {
            callback.onResult(1);
        }
    }

    /** Leaves the room that launch opened (what the user's exit does in the real classroom). */
    public synchronized void leave() {
        ResultCallback cb = callback;
        roomUuid = null;
        callback = null;
        if (cb != null) {
            cb.onResult(2);
        }
    }

    public synchronized String getRoomUuid() {
        return roomUuid;
    }

}
