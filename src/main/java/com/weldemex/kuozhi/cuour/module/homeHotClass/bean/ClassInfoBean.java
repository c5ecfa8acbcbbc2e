/*
 * Holds one class record from a server answer, with nested types for its current price, purchase
 * access, special services and MBA pre-study state. The same type also carries a list answer
 * through classrooms, so one class and a list of classes share one shape. Only isRead and
 * studyReportId can change after reading; every other value has just a getter. Fields that nothing
 * sets keep Java defaults: null for objects and text, 0 for numbers.
 */
package com.weldemex.kuozhi.cuour.module.homeHotClass.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A class (classroom) as the server answers it (api/classroom/{id}, api/classrooms,
 * api/me/classrooms ...); a list answer holds the classes in classrooms. The flags the server sends
 * as text ("0"/"1") stay text.
 */
public class ClassInfoBean {

    private int id;
    private String title;
    private String picture;
    private String about;
    private String buyPage;
    /**
     * Kept as text although it reads as a count, so any sum or comparison needs a parse first.
     */
    private String studentNum;
    /**
     * Two prices are kept: price as a bare number and price2 as a nested object; price2 stays null
     * unless the answer sets it, so check it before calling getAmount.
     */
    private double price;
    private Price2 price2;
    private List<String> serviceList;
    private List<SpecialServicesBean> specialServices;
    private Access access;
    /**
     * Set on a list answer; on a single class it stays null unless the answer fills it, and each
     * element is itself a ClassInfoBean.
     */
    private ArrayList<ClassInfoBean> classrooms;
    private String createTime;
    private String effectiveDate;
    private String effectiveDay;
    private String qualityDate;
    private String qualityDay;
    /**
     * Text flags like this one are compared with equals on the string, not read as numbers.
     */
    private String isEffective;
    private String groupTeacherId;
    /**
     * Unlike the text flags around it, this one is an int.
     */
    private int isHasLiveLesson;
    private String isReadClassroomProtocol;
    private String isReadInsuranceProtocol;
    private String isShowRenBaoTips;
    private MbaPreStudy mbaPreStudy;
    private String turnTotal;
    private String wechatAccount;
    private int caseMeetingState;
    /**
     * One of the two fields with a setter, so a held instance can change after it was read, and
     * every holder of the same object sees the change.
     */
    private int isRead;
    private int studyReportId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getAbout() {
        return about;
    }

    public String getBuyPage() {
        return buyPage;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public double getPrice() {
        return price;
    }

    public Price2 getPrice2() {
        return price2;
    }

    public List<String> getServiceList() {
        return serviceList;
    }

    public List<SpecialServicesBean> getSpecialServices() {
        return specialServices;
    }

    public Access getAccess() {
        return access;
    }

    /**
     * Returns the held list itself, so a caller that edits it edits this bean.
     */
    public ArrayList<ClassInfoBean> getClassrooms() {
        return classrooms;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getEffectiveDay() {
        return effectiveDay;
    }

    public String getQualityDate() {
        return qualityDate;
    }

    public String getQualityDay() {
        return qualityDay;
    }

    public String getIsEffective() {
        return isEffective;
    }

    public String getGroupTeacherId() {
        return groupTeacherId;
    }

    public int getIsHasLiveLesson() {
        return isHasLiveLesson;
    }

    public String getIsReadClassroomProtocol() {
        return isReadClassroomProtocol;
    }

    public String getIsReadInsuranceProtocol() {
        return isReadInsuranceProtocol;
    }

    public String getIsShowRenBaoTips() {
        return isShowRenBaoTips;
    }

    public MbaPreStudy getMbaPreStudy() {
        return mbaPreStudy;
    }

    public String getTurnTotal() {
        return turnTotal;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    /**
     * The case-meeting state of the class (2: the case meetings are open).
     */
    public int isCaseMeetingState() {
        // Despite the is prefix this returns the raw int, so callers compare it (for example with
        // 2) rather than test it as a boolean.
        return caseMeetingState;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getStudyReportId() {
        return studyReportId;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setStudyReportId(int studyReportId) {
        this.studyReportId = studyReportId;
    }

    /**
     * The price the class sells at now.
     */
    public static class Price2 {
        /**
         * Stays 0.0 when the answer's price2 object has no amount.
         */
        private double amount;

        public double getAmount() {
            return amount;
        }
    }

    /**
     * Whether the user may buy the class: code "success" when it is still to be bought.
     */
    public static class Access {
        /**
         * Null when the answer has no code, so compare it as "success".equals(code) to avoid a
         * null dereference.
         */
        private String code;

        public String getCode() {
            return code;
        }
    }

    /**
     * One special service of a class: its name and icon.
     */
    public static class SpecialServicesBean {
        private String serviceName;
        private String serviceIcon;

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceIcon() {
            return serviceIcon;
        }
    }

    /**
     * The MBA pre-study state of a class: its stage, status, the user's English and maths paper
     * states and whether the report may be shown.
     */
    public static class MbaPreStudy {
        private String stage;
        private String mbaPrestudyStatus;
        private String enUserDoPaperStatus;
        private String mathUserDoPaperStatus;
        /**
         * Text like the other pre-study states, so it is compared as a string.
         */
        private String allowShowReport;

        public String getStage() {
            return stage;
        }

        public String getMbaPrestudyStatus() {
            return mbaPrestudyStatus;
        }

        public String getEnUserDoPaperStatus() {
            return enUserDoPaperStatus;
        }

        public String getMathUserDoPaperStatus() {
            return mathUserDoPaperStatus;
        }

        public String getAllowShowReport() {
            return allowShowReport;
        }
    }
}
