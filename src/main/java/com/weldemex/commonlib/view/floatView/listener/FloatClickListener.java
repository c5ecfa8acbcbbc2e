package com.weldemex.commonlib.view.floatView.listener;

import com.weldemex.commonlib.view.floatView.FloatRootView;

/**
 * Hears a tap on a floating view (one that did not drag it).
 */
public interface FloatClickListener {
    void onClick(FloatRootView floatRootView);
}
