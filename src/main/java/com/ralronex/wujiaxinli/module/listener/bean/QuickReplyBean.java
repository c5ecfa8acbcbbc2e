package com.ralronex.wujiaxinli.module.listener.bean;

import java.io.Serializable;

/**
 * A listener's quick reply or a folder of them (structureType 0 is a folder, 1 a reply), under
 * the folder pid (0 is the top). selected is the list's check state.
 */
public class QuickReplyBean implements Serializable {

    private int id;
    private int pid;
    private int structureType;
    private String name;
    private String content;
    private int count;
    private String createdTime;
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getStructureType() {
        return structureType;
    }

    public void setStructureType(int structureType) {
        this.structureType = structureType;
    }

    public boolean isDir() {
        return structureType == 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
