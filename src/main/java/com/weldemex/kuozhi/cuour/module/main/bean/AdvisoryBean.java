/*
 * Holds the server's consultation answer: the outer object only carries another AdvisoryBean in
 * consultations, and the article, open-course and free-course details are read from that inner
 * one, each a picture and a text.
 */
package com.weldemex.kuozhi.cuour.module.main.bean;

/**
 * The consultation entries (picture and text) of the article, open-course and free-course pages,
 * under "consultations".
 */
public class AdvisoryBean {
    /**
     * Same type nested once; callers reach the details through getConsultations() and should check
     * that result for null first.
     */
    private AdvisoryBean consultations;
    private ConsultDetail articleDetail;
    private ConsultDetail openCourseDetail;
    private ConsultDetail freeCourseDetail;

    public AdvisoryBean getConsultations() {
        return consultations;
    }

    public ConsultDetail getArticleDetail() {
        return articleDetail;
    }

    public ConsultDetail getOpenCourseDetail() {
        return openCourseDetail;
    }

    public ConsultDetail getFreeCourseDetail() {
        return freeCourseDetail;
    }

    public static class ConsultDetail {
        private String consultImg;
        private String consultText;

        public String getConsultImg() {
            return consultImg;
        }

        public String getConsultText() {
            return consultText;
        }
    }
}
