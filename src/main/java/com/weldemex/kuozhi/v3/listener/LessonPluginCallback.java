package com.weldemex.kuozhi.v3.listener;

import android.view.View;

import com.weldemex.kuozhi.v3.entity.lesson.PluginViewItem;

/**
 * The nested Callback class of a lesson plugin screen: set up once the plugin is found, and asked
 * on a tap whether the plugin screen may open.
 */
public interface LessonPluginCallback {
    void initPlugin(PluginViewItem item);

    boolean click(View view);
}
