/*
 * Opens "my live lessons" through its route, then builds the activity from the intent that the
 * route produced, so the real extras are used. The list fills from the server asynchronously. It
 * is laid out by hand so that the first row's holder exists, and its button starts the text lesson
 * with the lesson's title. A reflective reset of the shared click guard comes first, because the
 * guard is static and outlives a single test.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.course.ui.TextLessonActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


/**
 * My live lessons (/weldemex/learn/mylearn) lists the user's live lessons from the server, and a
 * row's button opens that lesson.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MyLearnActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void listsTheLiveLessonsAndARowOpensItsLesson() throws Exception {
        // the lesson launcher ignores an open within 1.5 s of the last one (a previous test's, too)
        forgetLastClick();
        // Navigates by route on the application context; the resulting intent is only queued, so
        // the test builds the activity itself from it.
        ARouter.getInstance().build("/weldemex/learn/mylearn").navigation(server.app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        assertEquals(MyLearnActivity.class.getName(), intent.getComponent().getClassName());

        MyLearnActivity activity = Robolectric.buildActivity(MyLearnActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows are the two live lessons seeded for this user.
        KuozhiServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // A manual measure and layout gives the RecyclerView bound holders; without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.findViewById(R.id.tv_btn).performClick();
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent lesson = shadowOf(server.app).getNextStartedActivity();
        assertEquals(TextLessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("管理类联考数学第一讲", lesson.getStringExtra("title"));
    }

    /**
     * Sets the guard's static lastClickTime to 0 through reflection, so any real click time counts
     * as long past and the next open is let through.
     */
    private static void forgetLastClick() throws ReflectiveOperationException {
        java.lang.reflect.Field last = util.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }
}
