// Stand-in for TUICalling's call Status (not served): the current call state, shared by the app.
package com.tencent.liteav.trtccalling.ui.base;

public class Status {

    public enum CALL_STATUS { NONE, WAITING, ACCEPT }

    public static CALL_STATUS mCallStatus = CALL_STATUS.NONE;

    public static boolean IS_SPEAKER_OR_SUPER_CALLED = false;
}
