package com.weldemex.commonlib.view.jazzyviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * ViewPager that remembers which object its adapter gave for each position, so the adapter can
 * find a page's view again (findViewFromObject), and that names a page transition.
 * OutlineContainer draws its outline in outlineColor.
 */
public class JazzyViewPager extends ViewPager {

    /** Colour of the outline that OutlineContainer draws around wrapped pages. */
    public static int outlineColor = 0xFFFFFFFF;

    public enum TransitionEffect {
        Standard
    }

    private TransitionEffect transitionEffect = TransitionEffect.Standard;
    private final HashMap<Integer, Object> objects = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        transitionEffect = effect;
    }

    public TransitionEffect getTransitionEffect() {
        return transitionEffect;
    }

    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    /**
     * The view registered for the position, or null when none was registered.
     */
    public View findViewFromObject(int position) {
        Object o = objects.get(position);
        if (o == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, o)) {
                return child;
            }
        }
        return null;
    }
}
