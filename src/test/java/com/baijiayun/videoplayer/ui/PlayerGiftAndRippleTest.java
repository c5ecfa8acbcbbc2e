/*
 * Robolectric tests for two player UI pieces: a gift view whose visibility follows its attachment,
 * and a ripple builder. The gift test starts the animation while the view is attached, then
 * removes it and expects it hidden. The ripple test builds from a red shape with radius 12 and
 * reads the layers and radius back from the RippleDrawable.
 */
package com.baijiayun.videoplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.videoplayer.ui.utils.drawable.RippleDrawableBuilder;
import com.baijiayun.videoplayer.ui.widget.CustomerGiftView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The player UI's gift pop-up stops and hides when it leaves the screen; its ripple builder wraps a content. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class PlayerGiftAndRippleTest {

    @Test
    public void giftTakenOffTheScreenStopsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        CustomerGiftView gift = new CustomerGiftView(activity);
        content.addView(gift);
        gift.startAnim();
        assertEquals(View.VISIBLE, gift.getVisibility());

        // Removing the view from its parent detaches it from the window. The test changes nothing
        // else, so GONE is the view's own reaction to leaving.
        content.removeView(gift);
        assertEquals(View.GONE, gift.getVisibility());
    }

    @Test
    public void rippleDrawsOverTheContentWithAnOpaqueMaskOfItsShape() {
        GradientDrawable content = new GradientDrawable();
        content.setColor(Color.RED);
        RippleDrawable ripple = (RippleDrawable) new RippleDrawableBuilder().drawable(content).radius(12).build();

        // Layer 0 is the very instance passed in, and its red fill is checked below as unchanged.
        assertSame(content, ripple.getDrawable(0));
        GradientDrawable mask = (GradientDrawable) ripple.findDrawableByLayerId(android.R.id.mask);
        // The mask is a separate shape painted opaque black. A RippleDrawable mask is read only
        // for its alpha, so an opaque mask clips the ripple to the shape.
        assertEquals(Color.BLACK, mask.getColor().getDefaultColor());
        assertEquals(Color.RED, content.getColor().getDefaultColor());
        assertEquals(12, ripple.getRadius());
    }
}
