package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;

/**
 * The home page's blocks. A banner says where a tap goes (RouteNavigator.routeJumpPage's
 * arguments) and whether it needs a signed-in user (loginType 1).
 */
public class HomeInfoBean implements Serializable {

    public static class BannerListBean implements Serializable {

        private int loginType;
        private int jumpType;
        private String url;
        private String jumpUrl;
        private int jumpPage;
        private String sourceId;
        private int jumpTagType;
        private int jumpOneTagId;
        private int jumpTwoTagId;

        public int getLoginType() {
            return loginType;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getUrl() {
            return url;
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

    /** A column type of the home page's column list. */
    public static class KingListBean implements Serializable {
    }
}
