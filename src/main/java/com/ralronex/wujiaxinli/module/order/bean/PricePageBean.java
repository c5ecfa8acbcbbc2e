package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a counsellor's goods on the order page: tagType 1 holds the single sessions, 3 the
 * packages; voiceList the goods of the group.
 */
public class PricePageBean implements Serializable {

    private int tagType;
    private List<PriceItemBean> voiceList;

    public int getTagType() {
        return tagType;
    }

    public List<PriceItemBean> getVoiceList() {
        return voiceList;
    }
}
