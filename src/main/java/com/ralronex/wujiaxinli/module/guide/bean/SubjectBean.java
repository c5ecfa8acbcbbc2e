package com.ralronex.wujiaxinli.module.guide.bean;

import java.io.Serializable;

/**
 * A subject the user can pick on the guide screen: its name, description and the image shown
 * when it is not and when it is selected.
 */
public class SubjectBean implements Serializable {

    private int id;
    private String tagName;
    private String tagContent;
    private String tagImg;
    private String tagImgSelect;

    public int getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagContent() {
        return tagContent;
    }

    public String getTagImg() {
        return tagImg;
    }

    public String getTagImgSelect() {
        return tagImgSelect;
    }
}
