// Stand-in for the LinkedME one-key sign-in SDK's LinkAccount (not served by a registry). A
// sign-in service stand-in: there is no carrier network here, so every pre-login and token request
// fails, reported to the listener the way the SDK reports failures (JSON with resultCode and
// errorMsg). It never signs anyone in.
package cc.lkme.linkaccount;

import android.content.Context;

import cc.lkme.linkaccount.callback.TokenResultListener;

public class LinkAccount {

    /** Result types: 0 pre-login, 1 login token. */
    private static final int TYPE_PRE_LOGIN = 0;
    private static final int TYPE_LOGIN_TOKEN = 1;
    private static final String NO_CARRIER = "{\"resultCode\":-1,\"errorMsg\":\"no carrier network\"}";

    private static LinkAccount instance;

    private TokenResultListener listener;
    private boolean debug;
    private boolean defaultAuthActivity = true;

    public static synchronized LinkAccount getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new LinkAccount();
        }
        return instance;
    }

    public static synchronized LinkAccount getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTokenResultListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void useDefaultAuthActivity(boolean use) {
        this.defaultAuthActivity = use;
    }

    public void preLogin(int timeoutMs) {
        fail(TYPE_PRE_LOGIN);
    }

    public void getLoginToken(int timeoutMs) {
        fail(TYPE_LOGIN_TOKEN);
    }

    private void fail(int resultType) {
        if (listener != null) {
            listener.onFailed(resultType, NO_CARRIER);
        }
    }
}
