package com.weldemex.kuozhi.cuour.module.notice.bean;

import java.util.List;

/**
 * A page of the user's notices (api.ApiService.listNotices): data.list, one row per notice, each
 * with its title, picture, time and whether it has been read (readStatus 0: not yet).
 */
public class MessageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String noticeTitle;
            private String createdTime;
            private String appImg;
            private int readStatus;

            public int getId() {
                return id;
            }

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public String getAppImg() {
                return appImg;
            }

            public int getReadStatus() {
                return readStatus;
            }

            public void setReadStatus(int readStatus) {
                this.readStatus = readStatus;
            }
        }
    }
}
