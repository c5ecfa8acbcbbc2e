package com.weldemex.kuozhi.v3.entity.lesson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A classroom's lesson list in course order: chapters (itemType "chapter") followed by their
 * lessons.
 */
public class CourseCatalogue implements Serializable {
    private List<LessonsBean> lessons = new ArrayList<>();

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    /** One row of the list: a chapter or a lesson (type "video", "document", "testpaper" with its paper as mediaId ...). */
    public static class LessonsBean implements Serializable {
        private String id;
        private String courseId;
        private String title;
        private String itemType;
        private String type;
        private String length;
        private String mediaId;

        public String getId() {
            return id;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public String getItemType() {
            return itemType;
        }

        public String getType() {
            return type;
        }

        public String getLength() {
            return length;
        }

        public String getMediaId() {
            return mediaId;
        }
    }
}
