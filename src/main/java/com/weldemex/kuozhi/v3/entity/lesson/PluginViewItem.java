package com.weldemex.kuozhi.v3.entity.lesson;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.weldemex.kuozhi.v3.listener.LessonPluginCallback;

/**
 * A lesson plugin screen found in the app (an activity for the LESSON_PLUGIN action): its icon,
 * label, the extras it opens with, its activity class name and its callback.
 */
public class PluginViewItem {
    public Drawable iconRes;
    public String title;
    public Bundle bundle;
    public String action;
    public LessonPluginCallback callback;
}
