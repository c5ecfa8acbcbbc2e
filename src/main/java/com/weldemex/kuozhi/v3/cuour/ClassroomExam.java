/*
 * Holds one classroom's exam data: the user's result statistics plus two Course entries, one for a
 * practice exam and one for an imitation exam. ExamStatistics keeps its counts and percentages as
 * strings, in the form they are set. Everything is plain getters and setters with no checks, so
 * any field can be null.
 */
package com.weldemex.kuozhi.v3.cuour;

import com.weldemex.kuozhi.v3.model.bal.course.Course;

import java.io.Serializable;

public class ClassroomExam {
    private ExamStatistics userResult;

    private Course practiceExam;

    private Course imitateExam;

    public ExamStatistics getUserResult() {
        return userResult;
    }

    public Course getPracticeExam() {
        return practiceExam;
    }

    public Course getImitateExam() {
        return imitateExam;
    }

    public void setUserResult(ExamStatistics userResult) {
        this.userResult = userResult;
    }

    public void setPracticeExam(Course practiceExam) {
        this.practiceExam = practiceExam;
    }

    public void setImitateExam(Course imitateExam) {
        this.imitateExam = imitateExam;
    }

    /**
     * Serializable, so an instance can be put into an Intent or Bundle extra. The outer class does
     * not implement Serializable.
     */
    public static class ExamStatistics implements Serializable {
        // 正确题数
        private String rightCount;
        // 错误题数
        private String wrongCount;
        // 正确率
        private String rightPercent;
        // 总题数
        private String totalCount;
        // 班级排名
        private String sortPercent;

        public String getRightCount() {
            return rightCount;
        }

        public String getWrongCount() {
            return wrongCount;
        }

        public String getRightPercent() {
            return rightPercent;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getSortPercent() {
            return sortPercent;
        }

        public void setWrongCount(String wrongCount) {
            this.wrongCount = wrongCount;
        }

        public void setRightPercent(String rightPercent) {
            this.rightPercent = rightPercent;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public void setSortPercent(String sortPercent) {
            this.sortPercent = sortPercent;
        }

        public void setRightCount(String rightCount) {
            this.rightCount = rightCount;
        }
    }
}
