package com.weldemex.kuozhi.cuour.module.classroom.bean;

import java.util.ArrayList;

/**
 * A classroom's video courses (api/classroom/{classroomId}/newVideoCourse): the courses in items
 * and the lesson learnt last.
 */
public class ClassroomVideoCourse {
    private ArrayList<ItemsBean> items;
    private LastLessonBean lastLesson;

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    public LastLessonBean getLastLesson() {
        return lastLesson;
    }

    /**
     * One video course: its id, title and cover.
     */
    public static class ItemsBean {
        private String id;
        private String title;
        private String cover;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }

    /**
     * The lesson learnt last: its id, its course's id and its title, as text.
     */
    public static class LastLessonBean {
        private String id;
        private String courseId;
        private String title;

        public String getId() {
            return id;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }
    }
}
