// Stand-in for the live SDK's entry point (the live-class SDK and its room server are not served):
// settings, and entering a room, which reports its launch steps and then the room to the listener
// on the main thread.
package com.baijiayun.livecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;

public class LiveSDK {
    public static boolean SHOW_LIVE_SHOW_TECH_SUPPORT = false;
    public static String customEnvironmentPrefix;
    public static boolean skipNetworkCheck;
    private static Context appContext;
    private static int nextUser = 1;
    private static final int LAUNCH_STEPS = 3;
    /** Least time in milliseconds between two rewards sent from the live show. */
    public static final long LIVE_SHOW_GIFT_SEND_TIME_OUT = 1000;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static LiveRoom enterRoom(Context context, LPSignEnterRoomModel model, LPRoomStatusListener listener) {
        if (model.roomId <= 0 || TextUtils.isEmpty(model.sign)) {
            return fail(listener, "roomId or sign is wrong");
        }
        String number = TextUtils.isEmpty(model.userNumber) ? String.valueOf(nextUser++) : model.userNumber;
        LPUserModel user = new LPUserModel(number, number, model.userName == null ? "" : model.userName,
                LPConstants.LPUserType.from(model.userType), model.userAvatar);
        return launch(new LiveRoom(model.roomId, user, listener), listener);
    }

    public static LiveRoom enterRoom(Context context, LPJoinCodeEnterRoomModel model, LPRoomStatusListener listener) {
        if (TextUtils.isEmpty(model.joinCode) || TextUtils.isEmpty(model.userName)) {
            return fail(listener, "join code or name is empty");
        }
        String number = String.valueOf(nextUser++);
        LPUserModel user = new LPUserModel(number, number, model.userName, LPConstants.LPUserType.Student, null);
        return launch(new LiveRoom(model.joinCode.hashCode() & 0x7fffffff, user, listener), listener);
    }

    private static LiveRoom launch(LiveRoom room, LPRoomStatusListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        for (int step = 1; step <= LAUNCH_STEPS; step++) {
            final int s = step;
            main.post(() -> { if (!room.isQuit()) listener.onLaunchSteps(s, LAUNCH_STEPS); });
        }
        main.post(() -> { if (!room.isQuit()) listener.onLaunchSuccess(room); });
        return room;
    }

    private static LiveRoom fail(LPRoomStatusListener listener, String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onLaunchError(new LPError(LPError.CODE_ERROR_ROOMSERVER_FAILED, message)));
        return null;
    }
}
