// Stand-in for the easecall one-to-one voice call module (Easemob IM + RTC; not served, and its engine
// needs native code and the vendor's servers). A login with the call account and token that the app's
// server issued signs that user in (an empty one is refused); a call then asks the app for the room's
// token and rings until it is hung up (there is no RTC engine to connect it); init, push and token
// settings are kept.
package easecall;

import android.content.Context;

import com.ralronex.call.push.PushConfig;

import java.util.Map;

public class CallHelper {

    private static final CallHelper INSTANCE = new CallHelper();

    private CallStateCallback callback;
    private boolean initialized;
    private boolean foreground = true;
    private String pushToken;
    private String token;
    private PushConfig pushConfig;
    private String currentUser;
    private String callee;
    private String roomId;
    private boolean outgoing;

    public static CallHelper getInstance() {
        return INSTANCE;
    }

    public void init2(Context context, PushConfig config, boolean debug, boolean isTest) {
        pushConfig = config;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setCallback(CallStateCallback callback) {
        this.callback = callback;
    }

    /** Signs user in with the token the app's server issued; an empty one fails. */
    public void login(String user, String token, String nickname, String avatar) {
        if (user == null || user.isEmpty() || token == null || token.isEmpty()) {
            if (callback != null) {
                callback.onCallError(0, "login failed: empty user or token");
            }
            return;
        }
        currentUser = user;
    }

    public void logout() {
        hangup2("logout");
        currentUser = null;
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isCalling() {
        return callee != null;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    /** Calls toUser: the app is asked for the room's token, then the call rings until hung up. */
    public void startSingleCall2(Context context, String toUser, Map<String, Object> ext) {
        if (callback == null) {
            return;
        }
        if (!isLoggedIn()) {
            callback.onCallError(-1, "呼叫失败登录状态异常");
            return;
        }
        callee = toUser;
        roomId = currentUser + "-" + toUser;
        outgoing = true;
        callback.requestToken(toUser, roomId, new TokenCallback() {
            @Override
            public void onTokenSet(String token, String userId) {
            }

            @Override
            public void onGetTokenError(int code, String message) {
                callee = null;
                outgoing = false;
                callback.onCallError(code, message);
            }
        });
    }

    /** Ends the call in progress; the app is told it ended. */
    public void hangup2(String reason) {
        if (callee == null) {
            return;
        }
        String user = callee;
        callee = null;
        outgoing = false;
        if (callback != null) {
            callback.onCallEnded(user, roomId);
        }
    }

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void updatePushToken(String token) {
        pushToken = token;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void updateToken(String token) {
        this.token = token;
    }
}
