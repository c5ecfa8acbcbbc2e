package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The request the app sends for order comment (order).
 */
public class OrderCommentRequestBean implements Serializable {

    /** The order the comment is for. */
    private int id;
    private String commentContent;

    public void setId(int id) {
        this.id = id;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
