// Stand-in for the easecall one-to-one voice call module (Easemob IM + RTC; not served, native engine):
// the callback the app hands to CallHelper.
package easecall;

import org.json.JSONObject;

public interface CallStateCallback {
    boolean isOtherBusy();

    void requestToken(String user, String roomId, TokenCallback callback);

    void onCallError(int errType, String errMsg);

    void onCallReceived(String inviter, String imId, JSONObject content);

    void onCallStart(String selfImUserId, String callingImUserId);

    void onCallEnded(String userId, String id);

    void onTokenExpired();
}
