package com.weldemex.kuozhi.cuour.module.mainLearn.bean;

/**
 * What the server answers for this call (see api.ApiService): the address of the page it links
 * to (playUrl).
 */
public class CourseLinkBean {
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}
