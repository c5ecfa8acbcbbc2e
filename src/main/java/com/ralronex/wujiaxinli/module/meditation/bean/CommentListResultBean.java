package com.ralronex.wujiaxinli.module.meditation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for comment list (meditation): one page of comments and the number of
 * pages.
 */
public class CommentListResultBean implements Serializable {
    private int pages;
    private List<CommentBean> records;

    public int getPages() {
        return pages;
    }

    public List<CommentBean> getRecords() {
        return records;
    }
}
