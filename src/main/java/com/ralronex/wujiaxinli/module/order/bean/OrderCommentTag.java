package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for order comment tag (order): the listener of the order and the
 * reason tags offered for each satisfaction level (not satisfied, satisfied, very satisfied).
 */
public class OrderCommentTag implements Serializable {
    private TeacherInfo teacherInfo;
    private List<SatisfactionTag> noSatisfaction;
    private List<SatisfactionTag> general;
    private List<SatisfactionTag> satisfaction;

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public List<SatisfactionTag> getNoSatisfaction() {
        return noSatisfaction;
    }

    public List<SatisfactionTag> getGeneral() {
        return general;
    }

    public List<SatisfactionTag> getSatisfaction() {
        return satisfaction;
    }

    /** The listener being evaluated. */
    public static class TeacherInfo implements Serializable {
        private String nickName;
        private String userIcon;
        private String userAutograph;

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getUserAutograph() {
            return userAutograph;
        }
    }

    /** A reason tag: its id (sent back) and name (shown). */
    public static class SatisfactionTag implements Serializable {
        private int id;
        private String tagName;

        public int getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
