/*
 * Opens ClassroomVideoCourseActivity for class 3 and course 7 against the seeded server, once with
 * the server running and once after stopping it. The first test waits on hasLoadedLessons, then
 * expects one expanded chapter holding one video lesson. The second expects emptyLayout to enter
 * its error state when the load fails.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/**
 * A classroom's video course (/weldemex/videoCourse/detail, opened from the classroom's video
 * tab with the class and course): its chapters with only the video lessons, the first chapter
 * opened.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ClassroomVideoCourseActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    /**
     * Builds the activity with the three extras both tests share; the classroom_cover extra
     * carries the class name here.
     */
    private ClassroomVideoCourseActivity open() {
        return Robolectric.buildActivity(ClassroomVideoCourseActivity.class,
                new Intent(server.app, ClassroomVideoCourseActivity.class).putExtra("classroomId", 3)
                        .putExtra("course_id", "7").putExtra("classroom_cover", "MPAcc 英语班")).setup().get();
    }

    @Test
    public void theCourseListsItsVideoLessonsByChapter() throws Exception {
        ClassroomVideoCourseActivity activity = open();
        waitFor(() -> activity.hasLoadedLessons);

        assertEquals(1, activity.adapter.getGroupCount());
        assertEquals(1, activity.adapter.getChildrenCount(0));
        assertEquals("视频第1讲 论证有效性", ((ClassroomLessonBean) activity.adapter.getChild(0, 0)).getTitle());
        assertEquals(true, activity.expandableListView.isGroupExpanded(0));
    }

    @Test
    public void aFailedLoadShowsTheErrorToRetryFrom() throws Exception {
        // Stopping the server before the activity is built makes its first load fail.
        ReplacementServer.stop();
        ClassroomVideoCourseActivity activity = open();
        waitFor(() -> activity.emptyLayout.isError());
        assertTrue(activity.emptyLayout.isError());
    }
}
