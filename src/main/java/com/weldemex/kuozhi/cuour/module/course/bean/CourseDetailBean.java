package com.weldemex.kuozhi.cuour.module.course.bean;

/**
 * A course's page as the server answers it (api/courses/{courseId}): the course, with its title
 * and its large cover picture.
 */
public class CourseDetailBean {
    private Course course;

    public Course getCourse() {
        return course;
    }

    public static class Course {
        private String title;
        private String largePicture;

        public String getTitle() {
            return title;
        }

        public String getLargePicture() {
            return largePicture;
        }
    }
}
