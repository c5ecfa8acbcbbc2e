package com.weldemex.commonlib.business.shumei.bean;

/**
 * The content check's answer: code 1100 is a finished check, riskLevel "PASS" lets the content
 * through (other levels: "REVIEW", "REJECT").
 */
public class ShuMeiResponseBean {
    private Integer code;
    private String message;
    private String riskLevel;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRiskLevel() {
        return riskLevel;
    }
}
