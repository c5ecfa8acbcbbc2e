// Stand-in for the Umeng share SDK's PlatformConfig (the share SDK is not served by a registry).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** Keeps the app id and secret configured for each share platform. */
public class PlatformConfig {

    private static final Map<SHARE_MEDIA, Platform> platforms = new EnumMap<>(SHARE_MEDIA.class);
    private static String fileProvider;

    public static void setWeixin(String appId, String appSecret) {
        Platform platform = new Platform(appId, appSecret);
        platforms.put(SHARE_MEDIA.WEIXIN, platform);
        platforms.put(SHARE_MEDIA.WEIXIN_CIRCLE, platform);
    }

    /** QQ has no share platform in this app's SHARE_MEDIA; its keys are kept aside. */
    public static void setQQZone(String appId, String appKey) {
        qqZone = new Platform(appId, appKey);
    }

    private static Platform qqZone;

    public static void setFileProvider(String authority) {
        fileProvider = authority;
    }

    /** The platform configured for media, or null when none was set. */
    public static Platform getPlatform(SHARE_MEDIA media) {
        return platforms.get(media);
    }

    public static class Platform {
        public final String appId;
        public final String appSecret;

        public Platform(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }
}
