package com.ralronex.wujiaxinli.module.our.bean;

/**
 * One slot of the feedback images: an uploaded image's path, or the "add" placeholder.
 */
public class FeedbackImage {
    private boolean showAdd;
    private String imagepath;

    public boolean isShowAdd() {
        return showAdd;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
