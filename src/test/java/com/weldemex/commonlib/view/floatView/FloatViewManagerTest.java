/*
 * Checks the floating view of FloatViewManager by sending it synthetic touch sequences of one
 * down, one move and one up. The test's listener collects the view reported for each tap, so taps
 * are counted by the list's size and drags are measured by the view's translation.
 */
package com.weldemex.commonlib.view.floatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating button over a screen: a tap reaches its listener, a drag moves it instead.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = android.app.Application.class)
public class FloatViewManagerTest {

    /**
     * One entry for each tap the view reports, holding the view it passed.
     */
    private final List<FloatRootView> taps = new ArrayList<>();
    private FloatViewManager manager;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Built on a fresh activity in each test, with the text and size set before the listener
        // is attached.
        manager = new FloatViewManager(activity).setText("咨询").setSize(150);
        manager.getFloatView().setFloatClickListener(taps::add);
    }

    /**
     * Down always lands at (10, 10) and the move and up go to the target, so the travel on each
     * axis is the target minus 10.
     */
    private void touch(float toX, float toY) {
        FloatView view = manager.getFloatView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void aTapReachesTheListener() {
        assertEquals("咨询", ((TextView) manager.getFloatView().findViewById(R.id.tv_float_text)).getText().toString());

        // A one-pixel move, from (10, 10) to (11, 11), is expected to count as a tap, not a drag.
        touch(11, 11);

        assertEquals(1, taps.size());
        assertSame(manager.getFloatView(), taps.get(0));
    }

    @Test
    public void aDragMovesTheViewUnlessItIsFixed() {
        // From (10, 10) to (210, 10) is 200 pixels along x, so the expected translation is 200 and
        // no tap is recorded.
        touch(210, 10);
        assertEquals(0, taps.size());
        assertEquals(200f, manager.getFloatView().getTranslationX(), 0.01f);

        manager.setDraggable(false);
        // After dragging is turned off, a 400-pixel drag must leave the translation where the
        // first drag put it.
        touch(410, 10);
        assertEquals(200f, manager.getFloatView().getTranslationX(), 0.01f);
    }
}
