// Stand-in for the Umeng share SDK's UMSSOHandler (the share SDK is not served by a registry).
package com.umeng.socialize.handler;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;

/** Base of the per-platform handlers that UMShareAPI hands out. */
public class UMSSOHandler {

    public PlatformConfig.Platform platform;

    public void onCreate(Context context, PlatformConfig.Platform platform) {
        this.platform = platform;
    }
}
