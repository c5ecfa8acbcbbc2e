package com.weldemex.kuozhi.v3.entity.lesson;

import java.io.Serializable;

/**
 * A live lesson of a classroom's timetable; times are Unix seconds.
 */
public class Lesson implements Serializable {
    public int id;
    public int courseId;
    public String title;
    public String scheduleTitle;
    public long startTime;
    public long endTime;
    public String length;
}
