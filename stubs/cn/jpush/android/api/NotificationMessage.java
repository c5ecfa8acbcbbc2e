// Stand-in for the JPush SDK's cn.jpush.android.api.NotificationMessage (not served by a registry).
package cn.jpush.android.api;

/** A notification that the push service delivered; notificationExtras is its JSON extras. */
public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", title=" + notificationTitle
                + ", content=" + notificationContent + ", extras=" + notificationExtras + "}";
    }
}
