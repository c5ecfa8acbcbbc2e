package com.ralronex.wujiaxinli.module.mainhome.view;

import android.content.Context;

/** The home tab's column of courses. */
public class PsychologyCourseView extends HomeColumnView {

    public PsychologyCourseView(Context context) {
        super(context);
    }
}
