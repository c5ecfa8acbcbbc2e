// Stand-in for the Umeng share SDK's UMShareAPI (the share SDK is not served by a registry).
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.handler.UMWXHandler;

/** Hands out one handler per platform; both WeChat platforms share the WeChat handler. */
public class UMShareAPI {

    private static UMShareAPI instance;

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
}
