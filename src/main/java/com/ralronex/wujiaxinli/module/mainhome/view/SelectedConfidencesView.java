package com.ralronex.wujiaxinli.module.mainhome.view;

import android.content.Context;

/** The home tab's column of selected confidings (倾诉). */
public class SelectedConfidencesView extends HomeColumnView {

    public SelectedConfidencesView(Context context) {
        super(context);
    }
}
