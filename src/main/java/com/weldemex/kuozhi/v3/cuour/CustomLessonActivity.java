/*
 * Lesson screen that reuses LessonActivity but adds no menu items, while still returning true from
 * menu creation.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.view.Menu;

import com.weldemex.kuozhi.v3.ui.LessonActivity;

public class CustomLessonActivity extends LessonActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
