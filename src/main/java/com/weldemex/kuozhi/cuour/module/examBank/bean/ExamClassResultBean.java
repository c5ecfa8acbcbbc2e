package com.weldemex.kuozhi.cuour.module.examBank.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A class's question-bank statistics (api_v2/classroom/{classroomId}/new_statistics): the subjects
 * of its chapter practice, mock exams and exam-point practice. The exam home hands it to the
 * subject screen as the serializable "subjectBean".
 */
public class ExamClassResultBean implements Serializable {

    private List<PracticeBean> practiceCourse;
    private List<PracticeBean> imitateCourse;
    private List<PracticeBean> pointCourse;

    public List<PracticeBean> getPracticeCourse() {
        return practiceCourse;
    }

    public List<PracticeBean> getImitateCourse() {
        return imitateCourse;
    }

    public List<PracticeBean> getPointCourse() {
        return pointCourse;
    }

    /**
     * One subject: the id of its question list and its title.
     */
    public static class PracticeBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
