package com.ralronex.wujiaxinli.module.our.bean;

import java.io.Serializable;

/**
 * The answer of the server for feedback type (our): a type's name and id; selected marks the type
 * the user tapped.
 */
public class FeedbackTypeResponse implements Serializable {
    private int id;
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
