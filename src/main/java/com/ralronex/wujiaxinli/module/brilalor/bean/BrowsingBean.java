package com.ralronex.wujiaxinli.module.brilalor.bean;

import java.io.Serializable;

/**
 * One visit to the listener's page: the visitor and the time.
 */
public class BrowsingBean implements Serializable {
    private String userNickname;
    private String browseTime;

    public String getUserNickname() {
        return userNickname;
    }

    public String getBrowseTime() {
        return browseTime;
    }
}
