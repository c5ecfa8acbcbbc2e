/*
 * Opens a free course's detail with its id, name and learner count in the intent. It waits until
 * both tab fragments have loaded: chapters at index 0 and courseware at index 1 of the activity's
 * fragment list. It checks the chapter groups and lesson counts, the header texts, and that the
 * first lesson is picked. Tapping start brings up a SureTitleDialog. Only after its sure button is
 * tapped is the fragment tagged "video" added, and its player plays the lesson's video id.
 */
package com.weldemex.kuozhi.cuour.module.homeFreeCourse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.aliyun.player.source.VidAuth;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlChapterBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.ui.fragment.FreeCourseDtlChapterFragment;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.ui.fragment.FreeCourseDtlDocFragment;
import com.weldemex.kuozhi.cuour.module.videoAndAudio.LessonVideoPlayerFragment;
import com.weldemex.videoplayer.view.AliPlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A free course's page shows its chapters from the replacement server with the first lesson
 * picked (and that lesson's slides in the courseware tab); starting to learn asks before playing
 * over mobile data, then plays the lesson's video.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class HomeFreeCourseDetailActivityTest {

    /**
     * A plain rule: the course flow here does not go through the router.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void theCourseShowsItsChaptersAndPlaysTheFirstLesson() throws Exception {
        // "courseName" is passed, yet the header is later expected to show the first lesson's
        // title instead.
        Intent intent = new Intent(server.app, HomeFreeCourseDetailActivity.class)
                .putExtra("courseId", 1)
                .putExtra("courseName", "管理类联考备考指南")
                .putExtra("studyNum", "2300");
        HomeFreeCourseDetailActivity activity = Robolectric.buildActivity(HomeFreeCourseDetailActivity.class, intent).setup().get();
        // The casts depend on the fragment list's order: chapters first, courseware second.
        FreeCourseDtlChapterFragment chapters = (FreeCourseDtlChapterFragment) activity.fragments.get(0);
        FreeCourseDtlDocFragment docs = (FreeCourseDtlDocFragment) activity.fragments.get(1);
        // Each adapter is null until its fragment's data arrives, so the wait checks both for null
        // before reading their sizes.
        KuozhiServer.waitFor(() -> chapters.adapter != null && chapters.adapter.getGroupCount() == 3
                && docs.adapter != null && docs.adapter.getData().size() == 2);

        assertEquals(3, chapters.adapter.getGroupCount());
        assertEquals("第二章 复习方法", ((FreeCourseDtlChapterBean) chapters.adapter.getGroup(1)).getTitle());
        // The first chapter has two lessons. The third has none but still shows as a group.
        assertEquals(2, chapters.adapter.getChildrenCount(0));
        assertEquals(0, chapters.adapter.getChildrenCount(2));
        assertEquals("1234次咨询", activity.advisoryText.getText().toString());
        // The picked lesson is the first chapter's first lesson, and its title replaces the course
        // name.
        assertEquals("1.1 联考科目与分值", activity.courseNameText.getText().toString());
        assertEquals("开始学习", activity.startLearnText.getText().toString());
        assertEquals(2, docs.adapter.getData().size());

        activity.startLearnText.performClick();
        // The dialog is found by its class's simple name used as the tag.
        KuozhiServer.waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(SureTitleDialog.class.getSimpleName()) != null);
        // The host's network is mobile data, so the page asks first.
        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SureTitleDialog.class.getSimpleName());
        // While the question is open, no video fragment exists yet.
        assertTrue(ask != null && activity.getSupportFragmentManager().findFragmentByTag("video") == null);
        ((TextView) ask.requireView().findViewById(R.id.tv_sure)).performClick();
        KuozhiServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("video") != null);

        LessonVideoPlayerFragment video = (LessonVideoPlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("video");
        // The player is created after the fragment is added, so the wait checks it for null before
        // asking isPlaying.
        KuozhiServer.waitFor(() -> video.player != null && video.player.isPlaying());
        assertTrue(video.player.isPlaying());
        assertFalse(activity.loadingDialog.isShowing());
        // The data source is read through AliPlayerView's inner player. A VidAuth source carries
        // the lesson's video id.
        assertEquals("free-101", ((VidAuth) ((AliPlayerView) video.player).player.getDataSource()).getVid());
        // The start button is hidden once the video plays.
        assertEquals(View.GONE, activity.startLearnText.getVisibility());
    }
}
