/*
 * Sets up Umeng analytics and sharing from values collected by a Builder. build rejects a null or
 * empty app key; the constructor copies the builder's fields and derives the file provider
 * authority from the package name. preInit and init both start UserKeyProvider and apply the log
 * flag. Only init registers share platforms and sets exception and page tracking.
 */
package com.ralronex.kt.libum;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import provider.UserKeyProvider;

import org.jetbrains.annotations.NotNull;

/**
 * 友盟初始化配置类
 */
public class UmConfig {

  public final Context context;
  public final String appKey;
  public final String channel;
  public String wxAppId;
  public String wxAppSecret;
  public String qqAppId;
  public String qqAppKey;
  public final boolean logEnabled;
  public final String fileProviderAuthority;

  public UmConfig(Builder builder) {
    this.context = Builder.getContext(builder);
    this.appKey = Builder.getAppKey(builder);
    this.channel = Builder.getChannel(builder);
    this.wxAppId = Builder.getWxAppId(builder);
    this.wxAppSecret = Builder.getWxAppSecret(builder);
    this.qqAppId = Builder.getQqAppId(builder);
    this.qqAppKey = Builder.getQqAppKey(builder);
    this.logEnabled = Builder.isLogEnabled(builder);
    // The authority is the package name plus ".fileprovider", so "com.x.app" gives
    // "com.x.app.fileprovider".
    this.fileProviderAuthority = context.getPackageName() + ".fileprovider";
  }

  /**
   * 预初始化
   */
  public void preInit() {
    UserKeyProvider.init(context);
    UMConfigure.setLogEnabled(logEnabled);
    UMConfigure.preInit(context, appKey, channel);
  }

  /**
   * 完成初始化
   */
  public void init() {
    UserKeyProvider.init(context);
    UMConfigure.setLogEnabled(logEnabled);
    UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    PlatformConfig.setFileProvider(fileProviderAuthority);
    // WeChat and QQ are registered only when their app ID is non-empty; the paired secret or key
    // is passed as stored, even if null.
    if (!TextUtils.isEmpty(wxAppId)) {
      PlatformConfig.setWeixin(wxAppId, wxAppSecret);
    }
    if (!TextUtils.isEmpty(qqAppId)) {
      PlatformConfig.setQQZone(qqAppId, qqAppKey);
    }
    // Set unconditionally on every init call.
    Tencent.setIsPermissionGranted(true);
    // Leaves uncaught exceptions to other handlers instead of Umeng's.
    MobclickAgent.setCatchUncaughtExceptions(false);
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO); //选择页面统计模式

  }

  public static class Builder {

    public final Context context;
    public String channel;
    public String wxAppId;
    public String wxAppSecret;
    public String qqAppId;
    public String qqAppKey;
    public String appKey;
    public boolean logEnabled;

    public Builder(Context context) {
      // Stores the application context, so neither the builder nor UmConfig holds on to an
      // Activity.
      this.context = context.getApplicationContext();
    }

    public UmConfig build() {
      // Fails at build time with a RuntimeException when the app key is null or empty; all other
      // fields may stay unset.
      if (appKey == null || appKey.isEmpty()) {
        throw new RuntimeException("友盟 appKey 不能为空");
      }
      return new UmConfig(this);
    }

    public Builder setLogEnabled(boolean enabled) {
      this.logEnabled = enabled;
      return this;
    }

    public Builder setQqConfig(String appId, String appKey) {
      this.qqAppId = appId;
      this.qqAppKey = appKey;
      return this;
    }

    public Builder setAppKey(@NotNull String key) {
      this.appKey = key;
      return this;
    }

    public Builder setChannel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder setWeixinConfig(String appId, String appSecret) {
      this.wxAppId = appId;
      this.wxAppSecret = appSecret;
      return this;
    }

    /**
     * These static accessors are what the UmConfig constructor uses to copy each builder field.
     */
    public static Context getContext(Builder b) {
      return b.context;
    }

    public static String getChannel(Builder b) {
      return b.channel;
    }

    public static String getWxAppId(Builder b) {
      return b.wxAppId;
    }


    public static String getWxAppSecret(Builder b) {
      return b.wxAppSecret;
    }

    public static String getQqAppId(Builder b) {
      return b.qqAppId;
    }

    public static String getQqAppKey(Builder b) {
      return b.qqAppKey;
    }

    public static String getAppKey(Builder b) {
      return b.appKey;
    }

    public static boolean isLogEnabled(Builder b) {
      return b.logEnabled;
    }
  }
}
