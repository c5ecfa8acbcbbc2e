/*
 * Serializable wrapper whose data list holds the materials returned for a lesson; it may be null,
 * which the material screen treats as empty.
 */
package com.weldemex.kuozhi.v3.cuour;

import com.weldemex.kuozhi.v3.entity.lesson.LessonMaterial;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveLessonMaterials implements Serializable {
    private ArrayList<LessonMaterial> data;

    public void setData(ArrayList<LessonMaterial> data) {
        this.data = data;
    }

    public ArrayList<LessonMaterial> getData() {
        return data;
    }
}
