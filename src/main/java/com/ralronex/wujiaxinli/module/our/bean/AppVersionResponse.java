package com.ralronex.wujiaxinli.module.our.bean;

import java.io.Serializable;

/**
 * The answer of the server for app version (our): the latest version, whether updating is
 * offered (appForce 1) or forced (2; 0: no update), where to download it, its title and notes, and
 * the pay type the order screens use.
 */
public class AppVersionResponse implements Serializable {

    private String appVersion;
    private int appForce;
    private Integer payType;
    private String appDownloadUrl;
    private String appUpdateMsg;
    private String appReleaseContent;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getAppForce() {
        return appForce;
    }

    public void setAppForce(int appForce) {
        this.appForce = appForce;
    }

    public Integer getPayType() {
        return payType;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getAppUpdateMsg() {
        return appUpdateMsg;
    }

    public void setAppUpdateMsg(String appUpdateMsg) {
        this.appUpdateMsg = appUpdateMsg;
    }

    public String getAppReleaseContent() {
        return appReleaseContent;
    }

    public void setAppReleaseContent(String appReleaseContent) {
        this.appReleaseContent = appReleaseContent;
    }
}
