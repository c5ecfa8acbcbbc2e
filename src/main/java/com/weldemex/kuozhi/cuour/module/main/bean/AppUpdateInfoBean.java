package com.weldemex.kuozhi.cuour.module.main.bean;

/**
 * The newest app version as the server reports it: whether to offer it, whether it must be
 * installed, where to get it and what changed.
 */
public class AppUpdateInfoBean {
    private boolean show;
    private boolean forceUpdate;
    private String updateUrl;
    private String updateInfo;

    public boolean isShow() {
        return show;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }
}
