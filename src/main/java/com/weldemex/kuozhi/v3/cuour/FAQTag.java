package com.weldemex.kuozhi.v3.cuour;

import java.io.Serializable;

/**
 * A category or tag of the FAQ list.
 */
public class FAQTag implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
