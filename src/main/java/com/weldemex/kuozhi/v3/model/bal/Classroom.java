package com.weldemex.kuozhi.v3.model.bal;

import java.io.Serializable;

/**
 * A classroom the user is in, as its menu lists it.
 */
public class Classroom implements Serializable {
    public int id;
    public String title;
}
