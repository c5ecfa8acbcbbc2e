// Stand-in for the Umeng share SDK's SHARE_MEDIA (the share SDK is not served by a registry).
package com.umeng.socialize.bean;

/** Share platforms the app uses. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
