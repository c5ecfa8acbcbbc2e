package com.ralronex.wujiaxinli.module.dev.bean;

/** A developer option: its key (what a tap does) and the label shown for it. */
public class MelleVexItemBean {

    private final String mType;
    private final String mTitle;

    public MelleVexItemBean(String type, String title) {
        this.mType = type;
        this.mTitle = title;
    }

    public String getmType() {
        return mType;
    }

    public String getmTitle() {
        return mTitle;
    }
}
