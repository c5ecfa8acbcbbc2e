package com.weldemex.kuozhi.cuour.module.mainHome.bean;

import java.util.List;

/**
 * The home page's posters ("posters"); each poster has an image (src), a link (href) and its
 * name (alt).
 */
public class BannerBean {
    private List<BannerBean> posters;
    private String src;
    private String href;
    private String alt;

    public List<BannerBean> getPosters() {
        return posters;
    }

    public String getSrc() {
        return src;
    }

    public String getHref() {
        return href;
    }

    public String getAlt() {
        return alt;
    }
}
