// Stand-in for the Umeng share SDK's UMShareAPI (the share SDK is not served by a registry).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.handler.UMWXHandler;

/** Hands out one handler per platform; both WeChat platforms share the WeChat handler. */
public class UMShareAPI {

    private static UMShareAPI instance;

    /** The common SDK's share-version check (UMConfigure.init) only asks that this field be declared. */
    public static boolean isZyb = true;

    private final UMWXHandler wxHandler = new UMWXHandler();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public UMSSOHandler getHandler(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return wxHandler;
            default:
                return null;
        }
    }

    /**
     * Asks the platform's app for the user's profile. The stand-in has no platform app to ask:
     * it answers with an error, never with a profile.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new IllegalStateException(platform + " is not installed"));
    }

    /** Results of the platform screens the SDK opened; the stand-in opens none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
