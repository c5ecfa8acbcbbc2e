package com.ralronex.wujiaxinli.module.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for member level (vip): the grades with their tasks and the user's
 * level (the index of the user's grade, as text).
 */
public class MemberLevelParseBean implements Serializable {
    private List<GradeBean> gradeList;
    private String userLevel;

    public List<GradeBean> getGradeList() {
        return gradeList;
    }

    public String getUserLevel() {
        return userLevel;
    }
}
