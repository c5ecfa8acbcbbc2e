package com.weldemex.kuozhi.v3.cuour;

import java.io.Serializable;

/**
 * A category or tag of the FAQ list.
 */
public class FAQTag implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
