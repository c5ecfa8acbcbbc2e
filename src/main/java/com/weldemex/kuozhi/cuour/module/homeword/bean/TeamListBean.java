package com.weldemex.kuozhi.cuour.module.homeword.bean;

import java.util.ArrayList;

/**
 * The learners looking for a word-book team (/words_api/getTeamLists): the page's members (list)
 * and, when the user has asked to team up, the user's own entry (headInfo).
 */
public class TeamListBean {
    private HeadInfoBean headInfo;
    private ArrayList<ListBean> list;

    public HeadInfoBean getHeadInfo() {
        return headInfo;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * The user's own entry: the team id, nickname, avatar, days clocked in the last seven days.
     */
    public static class HeadInfoBean {
        private int id;
        private String nickname;
        private int punchClockTotal;
        private String smallAvatar;
        private int user_id;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPunchClockTotal() {
            return punchClockTotal;
        }

        public String getSmallAvatar() {
            return smallAvatar;
        }

        public int getUser_id() {
            return user_id;
        }
    }

    /**
     * One learner of the list (or the user's own row, marked mySelf).
     */
    public static class ListBean {
        private int id;
        private String nickname;
        private int punchClockTotal;
        private String smallAvatar;
        private int user_id;
        private boolean mySelf;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPunchClockTotal() {
            return punchClockTotal;
        }

        public void setPunchClockTotal(int punchClockTotal) {
            this.punchClockTotal = punchClockTotal;
        }

        public String getSmallAvatar() {
            return smallAvatar;
        }

        public void setSmallAvatar(String smallAvatar) {
            this.smallAvatar = smallAvatar;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public boolean isMySelf() {
            return mySelf;
        }

        public void setMySelf(boolean mySelf) {
            this.mySelf = mySelf;
        }
    }
}
