package com.weldemex.kuozhi.v3.model.bal.course;

import java.io.Serializable;

/**
 * A course of a classroom (its exams are courses too); 0 as id means none yet.
 */
public class Course implements Serializable {
    public int id;
    public String title;
}
