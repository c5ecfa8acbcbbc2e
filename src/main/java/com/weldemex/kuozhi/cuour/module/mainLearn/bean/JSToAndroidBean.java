package com.weldemex.kuozhi.cuour.module.mainLearn.bean;

/**
 * What the pre-study web page hands the app as JSON: the test paper's id and type, a video to
 * open (url, id, title), or an image to save.
 */
public class JSToAndroidBean {
    private String id;
    private String type;
    private String videoUrl;
    private String videoId;
    private String videoTitle;
    private String img;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return "JSToAndroidBean{id=" + id + ", type=" + type + ", videoUrl=" + videoUrl + ", videoId=" + videoId
                + ", videoTitle=" + videoTitle + ", img=" + img + "}";
    }
}
