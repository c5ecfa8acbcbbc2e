/*
 * Opens the PPT lesson screen from a plain intent rather than through the router, once with three
 * page URLs and once with no extra at all. The first test reads the page counter before and after
 * moving the pager to its last index, then taps the full-screen switch. The second reads the
 * toast's text from the app's own toast layout. A toast is dropped when it repeats the remembered
 * last text, so that text is cleared before each test.
 */
package com.weldemex.kuozhi.cuour.module.course.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import app.util.ToastUtils;

/**
 * A PPT lesson (/weldemex/course/lesson_ppt, with its pages as "list"): the pages with a page
 * counter, and a full-screen switch that turns to landscape without the toolbar; no pages: a
 * toast says so.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class PPTLessonActivityTest {

    /**
     * Robolectric's application context, which both tests use to build their intents.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void forgetTheLastToast() {
        // The app drops a toast that repeats the last one within a second (ToastUtils keeps it).
        ToastUtils.lastToastText = "";
    }

    @Test
    public void thePagesCountAndTheFullScreenSwitchTurnsToLandscape() {
        // The URLs point at the local address and are never loaded by the asserts; only their
        // count of 3 feeds the counter.
        Intent intent = new Intent(app, PPTLessonActivity.class).putStringArrayListExtra("list",
                new ArrayList<>(Arrays.asList("http://127.0.0.1/p1.png", "http://127.0.0.1/p2.png", "http://127.0.0.1/p3.png")));
        PPTLessonActivity activity = Robolectric.buildActivity(PPTLessonActivity.class, intent).setup().get();
        TextView counter = activity.findViewById(R.id.ppt_page_start);
        assertEquals("1/3", counter.getText().toString());

        ((ViewPager) activity.findViewById(R.id.ppt_viewpager)).setCurrentItem(2);
        // Idling lets the page change from setCurrentItem(2) reach the counter: index 2 is the
        // third page, so 2 + 1 over 3 pages reads 3/3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", counter.getText().toString());

        activity.findViewById(R.id.ppt_page_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_toolbar).getVisibility());
    }

    @Test
    public void aLessonWithoutPagesSaysSo() {
        // Having no "list" extra at all is what makes this a lesson without pages; the activity is
        // only set up and is not kept.
        Robolectric.buildActivity(PPTLessonActivity.class, new Intent(app, PPTLessonActivity.class)).setup();
        // The toast uses a custom view, so its text is read through tv_toast inside that view.
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("暂无课件", ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString());
    }
}
