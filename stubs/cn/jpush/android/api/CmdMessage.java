// Stand-in for the JPush SDK's cn.jpush.android.api.CmdMessage (not served by a registry).
package cn.jpush.android.api;

import android.os.Bundle;

/** The result of a push-service command; cmd 10000 carries a vendor token in extra. */
public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg=" + msg + "}";
    }
}
