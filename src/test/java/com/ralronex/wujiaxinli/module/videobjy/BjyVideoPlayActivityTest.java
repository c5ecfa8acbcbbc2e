/*
 * Opens the course video screen: PBRoomUI.startPlayVideo builds the launch intent, and the
 * activity is built from that intent under a KuozhiServer rule. Results arrive asynchronously
 * through the view model's LiveData and through fragments. Each test therefore loops up to 100
 * times, advancing the main looper 100 ms and sleeping 20 ms, until its condition holds, and then
 * asserts. The tests cover the chapter target and token, the comments on the second pager page,
 * and the chapter list fragment with its highlighted entry.
 */
package com.ralronex.wujiaxinli.module.videobjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.ralronex.wujiaxinli.module.meditation.adapter.CourseChapterAdapter;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The course video screen plays the chapter it is opened with, once the server hands its token; its
 * chapter tab lists the course's chapters with that one highlighted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BjyVideoPlayActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    private BjyVideoPlayActivity open() {
        // The extras come from startPlayVideo itself, so the activity sees the intent a real
        // launch sends. 42L is the value whose token the first test expects as token-42.
        PBRoomUI.startPlayVideo(app, 1, "1", 1, 42L, null, BjyVideoPlayActivity.class);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BjyVideoPlayActivity.class, started).setup().get();
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text equals the given
     * string. It returns null when none matches, which the polling loops read as not shown yet.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void playsTheChapterItIsOpenedWith() throws Exception {
        BjyVideoPlayActivity activity = open();

        CourseChapterAdapter.ChapterTarget state = null;
        // The loop ends early once a highlighted target is set. At most 100 rounds give ten
        // seconds of looper time and at least two seconds of real sleep. If the limit is reached,
        // state may still be null or unhighlighted and the assertion fails.
        for (int i = 0; i < 100 && (state == null || !state.highlighted); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background work time to finish, which advancing the looper's
            // clock alone does not.
            Thread.sleep(20);
            state = activity.viewModel.chapterLiveData.getValue();
        }

        assertTrue(state.highlighted);
        assertEquals(1, state.chapterId);
        // The token is checked after the chapter is highlighted, so by then both LiveData values
        // have been posted.
        assertEquals("token-42", activity.viewModel.tokenLiveData.getValue().token);
    }

    @Test
    public void reflectionsTabListsTheCourseComments() throws Exception {
        BjyVideoPlayActivity activity = open();
        // Page 1 is the reflections tab, and switching without smooth scroll makes it current at
        // once.
        activity.viewPager.setCurrentItem(1, false);

        TextView comment = null;
        for (int i = 0; i < 100 && comment == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // The seed commenter's nickname is looked for anywhere in the window's views.
            comment = findText(activity.getWindow().getDecorView(), "学员一");
        }

        assertNotNull(comment);
    }

    @Test
    public void theChapterTabListsTheCoursesChaptersWithTheOpenedOneHighlighted() throws Exception {
        BjyVideoPlayActivity activity = open();
        VideoCourseChapterListFragment chapters = null;
        // The fragment is looked up again each round because it may not be attached yet. The loop
        // ends once it has chapters and a highlighted target.
        for (int i = 0; i < 100 && (chapters == null || chapters.chapterAdapter.getData().isEmpty()
                || chapters.chapterAdapter.highlightTarget == null || !chapters.chapterAdapter.highlightTarget.highlighted); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // If several chapter fragments are attached, the last one in the manager's list is
                // kept.
                if (fragment instanceof VideoCourseChapterListFragment) chapters = (VideoCourseChapterListFragment) fragment;
            }
        }

        assertFalse(chapters.chapterAdapter.getData().isEmpty());
        // only the first group starts open
        assertTrue(chapters.chapterAdapter.getData().get(0).isExpand());
        assertEquals(1, chapters.chapterAdapter.highlightTarget.chapterId);
    }
}
