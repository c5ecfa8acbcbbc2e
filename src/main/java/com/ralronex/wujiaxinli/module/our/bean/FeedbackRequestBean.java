package com.ralronex.wujiaxinli.module.our.bean;

import java.io.Serializable;

/**
 * The request the app sends for feedback (our): the text, the type's name, the contact and the
 * uploaded images joined with ";".
 */
public class FeedbackRequestBean implements Serializable {
    private String opinion;
    private String type;
    private String contact;
    private String image;

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
