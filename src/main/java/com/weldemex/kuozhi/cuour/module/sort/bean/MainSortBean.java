package com.weldemex.kuozhi.cuour.module.sort.bean;

import java.util.ArrayList;

/**
 * The course categories, as a tree of top categories and their sub-categories.
 */
public class MainSortBean {
    private ArrayList<SortBean> categoryTree;

    public ArrayList<SortBean> getCategoryTree() {
        return categoryTree;
    }
}
