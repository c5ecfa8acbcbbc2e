package com.weldemex.kuozhi.v3.entity.lesson;

import java.io.Serializable;

/**
 * One lesson as the server's lesson call gives it; startTime and endTime are Unix seconds as text,
 * type is "live", "video" ...
 */
public class LessonItem implements Serializable {
    public int id;
    public int courseId;
    public String title;
    public String summary;
    public String type;
    public String startTime;
    public String endTime;
    public String length;
    public int free;
}
