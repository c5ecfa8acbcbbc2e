package com.ralronex.wujiaxinli.module.torvatra.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list the server answers in pages: the records on it and the number of pages.
 */
public class PageBean<T> implements Serializable {

    private List<T> records;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }
}
