package com.weldemex.kuozhi.cuour.module.sort.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * A course category: a top category (item type 1) with its sub-categories (item type 2), each
 * sub-category knowing its parent's id, name and position.
 */
public class SortBean implements MultiItemEntity {
    private String id;
    private String name;
    private String icon;
    private ArrayList<SortBean> children;
    private String parentId;
    private String parentName;
    private int parentPosition;
    private int itemType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<SortBean> getChildren() {
        return children;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
