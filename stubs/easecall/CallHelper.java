// Stand-in for the easecall one-to-one voice call module (Easemob IM + RTC; not served, and its engine
// needs native code and the vendor's servers). There is no IM server here: login never succeeds, so
// isLoggedIn stays false and a call placed anyway fails through the callback; init, push and token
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

    /** No IM server: the login fails and the user stays logged out. */
    public void login(String user, String token, String nickname, String avatar) {
        if (callback != null) {
            callback.onCallError(0, "login failed: no IM server");
        }
    }

    public void logout() {
    }

    public boolean isLoggedIn() {
        return false;
    }

    public String getCurrentUser() {
        return null;
    }

    public boolean isCalling() {
        return false;
    }

    public boolean isOutgoing() {
        return false;
    }

    public void startSingleCall2(Context context, String toUser, Map<String, Object> ext) {
        if (callback != null) {
            callback.onCallError(-1, "呼叫失败登录状态异常");
        }
    }

    public void hangup2(String reason) {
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
