// Stand-in for Tencent's TUICalling component (TRTC voice/video calling; not served by a registry and
// its engine needs native code). The calling API's types and the listener the app hands in.
package com.tencent.liteav.trtccalling;

import android.view.View;

import com.tencent.liteav.trtccalling.model.impl.base.CallingInfoManager;

public interface TUICalling {

    enum Type { AUDIO, VIDEO }

    enum Role { CALL, CALLED }

    enum Event { CALL_START, CALL_SUCCEED, CALL_END, CALL_FAILED }

    interface TUICallingListener {
        void onGetTripUserInfo(String imId, CallingInfoManager.UserCallback callback);

        void onCallStart(String[] imIdList, Type type, Role role, View userListView);

        void onCallEvent(Event event, Type type, Role role, String message);

        boolean shouldShowOnCallView();

        void onInvited(String inviter, int roomId);

        boolean isOtherBusy();

        void getRtcToken(String userID, String roomId);

        void onCallEnd(String[] users, Type type, Role role, long totalTime);
    }
}
