package com.ralronex.wujiaxinli.module.search.bean;

import java.io.Serializable;

/**
 * One tab of the search page: its title and the search scope it asks the server for
 * (0 listeners, 2 meditations, 3 courses, as CourseNavigator.openSearch names them).
 */
public class SearchTabBean implements Serializable {

    private final String name;
    private final int type;

    public SearchTabBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
