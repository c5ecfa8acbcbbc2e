package com.weldemex.kuozhi.v3.entity.lesson;

import java.io.Serializable;

/**
 * A file handed out with a lesson.
 */
public class LessonMaterial implements Serializable {
    public int id;
    public String title;
    public String fileMime;
    public int fileSize;
}
