package com.weldemex.kuozhi.cuour.module.sort.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * A course category: a top category (item type 1) with its sub-categories (item type 2), each
 * sub-category knowing its parent's id, name and position. A sub-category also says how the app
 * shows it: its WeChat image, home page type and which tabs it has.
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
    private String wechatImage;
    private int pageType;
    private int isFamilyBc;
    private int cicleTabType;
    private int consultTabType;
    private int noticeTabType;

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

    public String getWechatImage() {
        return wechatImage;
    }

    public int getPageType() {
        return pageType;
    }

    public int getIsFamilyBc() {
        return isFamilyBc;
    }

    public int getCicleTabType() {
        return cicleTabType;
    }

    public int getConsultTabType() {
        return consultTabType;
    }

    public int getNoticeTabType() {
        return noticeTabType;
    }
}
