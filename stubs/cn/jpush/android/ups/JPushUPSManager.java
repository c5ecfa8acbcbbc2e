// Stand-in for the JPush SDK's cn.jpush.android.ups.JPushUPSManager (not served by a registry).
// Without the push server no registration can succeed: registerToken answers with no token and
// a failure code, as the SDK does when it can't register.
package cn.jpush.android.ups;

import android.content.Context;

public class JPushUPSManager {
    public static final int CODE_FAILED = -1;

    public static void registerToken(Context context, String appKey, String appSecret, String appId,
                                     UPSRegisterCallBack callBack) {
        if (callBack != null) {
            callBack.onResult(new TokenResult(null, CODE_FAILED));
        }
    }
}
