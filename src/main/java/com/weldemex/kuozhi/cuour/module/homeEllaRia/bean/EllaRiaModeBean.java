package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

import java.util.ArrayList;

/**
 * A way of practising in the question bank (chapter drills, mock papers ...), and the answer of
 * api/plugins/specialExam/examModes, whose modes list holds them. showType "paper" lists papers;
 * any other (or none) lists chapters.
 */
public class EllaRiaModeBean {
    private ArrayList<EllaRiaModeBean> modes;
    private int id;
    private String name;
    private String showType;
    private int isDescOpen;
    private String icon;

    public ArrayList<EllaRiaModeBean> getModes() {
        return modes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShowType() {
        return showType;
    }

    public int getIsDescOpen() {
        return isDescOpen;
    }

    public String getIcon() {
        return icon;
    }
}
