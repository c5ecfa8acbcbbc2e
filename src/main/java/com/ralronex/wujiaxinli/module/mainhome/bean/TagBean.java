package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;

/**
 * A home entry (diamond grid, hot category or a column's item): its icon and title, and where a
 * tap goes (RouteNavigator.routeJumpPage's arguments; loginType 1 needs a signed-in user).
 */
public class TagBean implements Serializable {

    private String icon;
    private String title;
    private int loginType;
    private int jumpType;
    private String jumpUrl;
    private int jumpPage;
    private String sourceId;
    private int jumpTagType;
    private int jumpOneTagId;
    private int jumpTwoTagId;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getJumpPage() {
        return jumpPage;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getJumpTagType() {
        return jumpTagType;
    }

    public int getJumpOneTagId() {
        return jumpOneTagId;
    }

    public int getJumpTwoTagId() {
        return jumpTwoTagId;
    }
}
