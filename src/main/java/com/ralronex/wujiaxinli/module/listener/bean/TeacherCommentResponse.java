package com.ralronex.wujiaxinli.module.listener.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the comments users left on a listener.
 */
public class TeacherCommentResponse implements Serializable {

    private List<TeacherComment> records;

    public List<TeacherComment> getRecords() {
        return records;
    }

    /**
     * One comment: who wrote it, the level they gave, when, the text and the tags they chose.
     */
    public static class TeacherComment implements Serializable {

        private String userIcon;
        private String userNickname;
        private int commentLevel;
        private String commentDate;
        private String commentContent;
        private List<String> commentTags;

        public String getUserIcon() {
            return userIcon;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public int getCommentLevel() {
            return commentLevel;
        }

        public String getCommentDate() {
            return commentDate;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public List<String> getCommentTags() {
            return commentTags;
        }
    }
}
