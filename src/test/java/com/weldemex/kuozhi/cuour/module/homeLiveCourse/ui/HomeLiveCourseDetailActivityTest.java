/*
 * Opens the live-lesson page for course 11, lesson 1 against the local test server and waits until
 * the lesson has loaded. It then taps the reserve button and checks that the page moves from the
 * open state to the reserved one. The toast is read through the server rule's static record.
 */
package com.weldemex.kuozhi.cuour.module.homeLiveCourse.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import provider.UserKeyProvider;

/**
 * A live open lesson's page (/weldemex/live_course_detail, as the replay launcher opens a lesson
 * that is live): the lesson from the server, then reserving it.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class HomeLiveCourseDetailActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void theLessonShowsAndIsReserved() throws Exception {
        // The application makes the installation's key at its start.
        UserKeyProvider.init(server.app);
        // setup() runs the activity through create, start and resume, so the lesson request is
        // already under way when the activity is returned.
        HomeLiveCourseDetailActivity page = Robolectric.buildActivity(HomeLiveCourseDetailActivity.class,
                new Intent(server.app, HomeLiveCourseDetailActivity.class).putExtra("courseId", 11)
                        .putExtra("lessonId", 1)).setup().get();
        TextView reserve = page.findViewById(R.id.tv_reserve);
        // The lesson arrives asynchronously, so the button is only read once lessonItem is filled;
        // reading it earlier would race the response.
        waitFor(() -> page.lessonItem != null);
        assertEquals("立即预约", reserve.getText().toString());
        assertTrue(reserve.isEnabled());

        reserve.performClick();
        // A disabled button is the sign that the reserve answer has been handled; only after that
        // are the new text and the toast read.
        waitFor(() -> !reserve.isEnabled());
        assertEquals("已预约", reserve.getText().toString());
        assertEquals("预约成功", KuozhiServer.latestToast());
        // tv_time must be filled from the loaded lesson, so an empty string here means the
        // lesson's data never reached the view.
        assertFalse(((TextView) page.findViewById(R.id.tv_time)).getText().toString().isEmpty());
    }
}
