/*
 * Robolectric test of the PDF screen. It navigates to the route with a local path, reads the
 * intent the router started, and builds PdfFileActivity from it. It checks that the path reached
 * the activity's `url` field and that the toolbar's back button finishes the activity.
 */
package com.weldemex.kuozhi.cuour.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.ARouterTestHost;
import com.weldemex.kuozhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A downloaded PDF (/weldemex/pdf/file, with the file's path as "url") opens from its path, and the
 * toolbar's back closes it.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class PdfFileActivityTest {

    @Test
    public void thePathOpensThePageAndBackClosesIt() {
        Application app = ApplicationProvider.getApplicationContext();
        ARouterTestHost.init(app);
        // In Robolectric, navigation only records the start request, so the activity is built from
        // that recorded intent below.
        ARouter.getInstance().build("/weldemex/pdf/file").withString("url", "/sdcard/lesson.pdf").navigation(app);
        // Runs the navigation on the main looper so the started intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PdfFileActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the router's own intent means the `url` field is filled from the extras
        // the route put there, not from a hand-made intent.
        PdfFileActivity activity = Robolectric.buildActivity(PdfFileActivity.class, opened).setup().get();
        assertEquals("/sdcard/lesson.pdf", activity.url);
        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
