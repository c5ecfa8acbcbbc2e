package com.ralronex.wujiaxinli.module.torvatra.bean;

/**
 * A tab of the assessment page: its title and the id its list asks for.
 */
public class TabBean {
    private final String title;
    private final String id;

    public TabBean(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
