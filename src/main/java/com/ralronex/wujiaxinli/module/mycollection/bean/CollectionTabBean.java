package com.ralronex.wujiaxinli.module.mycollection.bean;

/**
 * A tab of the collection page: its title and the id of the collection kind it lists.
 */
public class CollectionTabBean {
    private final String title;
    private final String id;

    public CollectionTabBean(String title, String id) {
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
