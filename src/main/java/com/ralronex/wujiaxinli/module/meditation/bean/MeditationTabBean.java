package com.ralronex.wujiaxinli.module.meditation.bean;

/**
 * One tab of the meditation or course detail page: its name, the page type it belongs to
 * (0 meditation, 2 course) and whether it is chosen.
 */
public class MeditationTabBean {

    private final String tabName;
    private final int indexType;
    private boolean selected;

    public MeditationTabBean(String tabName, int indexType, boolean selected) {
        this.tabName = tabName;
        this.indexType = indexType;
        this.selected = selected;
    }

    public String getTabName() {
        return tabName;
    }

    public int getIndexType() {
        return indexType;
    }
}
