package com.ralronex.wujiaxinli.module.mainhome.view;

import android.content.Context;

/** The home tab's column of assessments. */
public class PsychometricView extends HomeColumnView {

    public PsychometricView(Context context) {
        super(context);
    }
}
