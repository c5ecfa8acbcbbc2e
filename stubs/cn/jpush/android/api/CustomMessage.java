// Stand-in for the JPush SDK's cn.jpush.android.api.CustomMessage (not served by a registry).
package cn.jpush.android.api;

/** A pass-through (custom) message of the push service. */
public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", message=" + message + ", extra=" + extra + "}";
    }
}
