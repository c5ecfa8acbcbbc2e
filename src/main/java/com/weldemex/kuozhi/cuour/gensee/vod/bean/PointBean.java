package com.weldemex.kuozhi.cuour.gensee.vod.bean;

import java.util.List;

/**
 * What the server answers for this call (see api.ApiService): the short learning points
 * (chapters) of a lesson's replay, each with its title, start time and length in seconds.
 */
public class PointBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String guideTitle;
            private String startTime;
            private int length;
            private double time;
            private int activeStatus;
            private boolean select;

            public String getGuideTitle() {
                return guideTitle;
            }

            public String getStartTime() {
                return startTime;
            }

            public double getTime() {
                return time;
            }

            public int getLength() {
                return length;
            }

            public int getActiveStatus() {
                return activeStatus;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
