package com.tencent.qcloud.tuikit.tuichat.ui.view.guide.bean;

/**
 * One entry of the chat's guide list: its picture, its text and an optional discount tag (empty:
 * no tag).
 */
public class ChatGuideItem {
    private final int imageId;
    private final String contentStr;
    private final String discountStr;

    public ChatGuideItem(int imageId, String contentStr, String discountStr) {
        this.imageId = imageId;
        this.contentStr = contentStr;
        this.discountStr = discountStr;
    }

    public int getImageId() {
        return imageId;
    }

    public String getContentStr() {
        return contentStr;
    }

    public String getDiscountStr() {
        return discountStr;
    }
}
