/*
 * Parses COURSE into a CourseBean, starts it on the MusicPlayerManager singleton, and publishes it
 * through the host activity's CourseDetailViewModel, from which ChapterListDialogFragment takes
 * its chapter groups. The first test clicks chapters through the adapter's chapterClickListener.
 * With needsPurchase false, the picked chapter plays and the dialog closes. With needsPurchase
 * true, a chapter without auditionStatus only raises a toast and the dialog stays open, while the
 * audition chapter plays. The second test gives chapter 11 a URL that ShadowMediaPlayer knows and
 * sends the next-chapter broadcast. tearDown releases the player and restores
 * AppConfig.appContext, which the second test replaces.
 */
package com.ralronex.wujiaxinli.module.meditation.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.module.mainhome.bean.ChapterGroup;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.lesson.CourseDetailViewModel;
import app.pickmedia.AppConfig;
import broadcast.LocalBroadcastHelper;
import player.MusicPlayerManager;

/** The chapter list of the playing meditation: a picked chapter plays, unless the course is unpaid and the chapter no audition. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterListDialogFragmentTest {

    /**
     * One group of three chapters, 11, 12 and 13. Only 12 has auditionStatus 1, which the unpaid
     * case relies on.
     */
    private static final String COURSE = "{\"id\":5,\"goodsId\":\"9\",\"chapterGroup\":[{\"chapterTitle\":\"第一组\","
            + "\"chapterList\":[{\"id\":11,\"chapterTitle\":\"一\"},{\"id\":12,\"chapterTitle\":\"二\",\"auditionStatus\":1},{\"id\":13,\"chapterTitle\":\"三\"}]}]}";

    /**
     * Captured when the test object is created, before either test changes it, so tearDown can put
     * it back.
     */
    private final android.content.Context previousAppContext = AppConfig.appContext;

    @After
    public void tearDown() {
        // The player is a singleton, so releasing it keeps the current chapter from carrying over
        // into the next test.
        MusicPlayerManager.getInstance().release();
        AppConfig.appContext = previousAppContext;
    }

    @Test
    public void pickedChapterPlaysUnlessItMustBeBought() {
        WujiaDialogHost host = new WujiaDialogHost();
        CourseBean course = new Gson().fromJson(COURSE, CourseBean.class);
        // null is passed for the chapter, and only the chapters picked later are asserted.
        MusicPlayerManager.getInstance().play(host.activity, course, null, false);
        CourseDetailViewModel viewModel = new ViewModelProvider(host.activity).get(CourseDetailViewModel.class);
        BaseEntity<CourseBean> entity = new BaseEntity<>();
        entity.setSuccess(true);
        entity.setData(course);
        // The course is published to the activity-scoped view model before the dialog is shown, so
        // the dialog finds it when it opens.
        viewModel.entityLiveData.setValue(entity);

        ChapterListDialogFragment dialog = host.show(ChapterListDialogFragment.newInstance());
        // There is one adapter item per chapter group, and the JSON has a single group.
        assertEquals(1, dialog.chapterAdapter.getItemCount());
        ChapterGroup group = dialog.chapterAdapter.getItem(0);
        // The listener is called directly, with no row view involved. Index 2 is chapter 13.
        dialog.chapterAdapter.chapterClickListener.onChapterClick(group, group.getChapterList().get(2));
        WujiaDialogHost.idle();
        assertEquals(13, MusicPlayerManager.getInstance().getCurrentChapter().getId());
        assertFalse(host.showing(dialog));

        // Only dialogs shown after this point see the course as unpaid.
        viewModel.needsPurchase = true;
        ChapterListDialogFragment locked = host.show(ChapterListDialogFragment.newInstance());
        // Chapter 11 has no auditionStatus, so the pick is refused. The toast shows, chapter 13
        // keeps playing, and the dialog stays open.
        locked.chapterAdapter.chapterClickListener.onChapterClick(group, group.getChapterList().get(0));
        WujiaDialogHost.idle();
        assertEquals("请购买后收听", WujiaDialogHost.lastToast());
        assertEquals(13, MusicPlayerManager.getInstance().getCurrentChapter().getId());
        assertTrue(host.showing(locked));
        // Chapter 12 is the audition chapter, so it plays even though the course is unpaid.
        locked.chapterAdapter.chapterClickListener.onChapterClick(group, group.getChapterList().get(1));
        WujiaDialogHost.idle();
        assertEquals(12, MusicPlayerManager.getInstance().getCurrentChapter().getId());
    }

    @Test
    public void nextPlaysTheFollowingChapterOfTheGroup() {
        WujiaDialogHost host = new WujiaDialogHost();
        // AppConfig.appContext is set to the host's application for this test only, and tearDown
        // restores the earlier value.
        AppConfig.appContext = host.activity.getApplication();
        String url = "http://localhost/meditation/11.mp3";
        // ShadowMediaPlayer only prepares data sources it has media info for. Registering a 60000
        // ms duration with no preparation delay lets this URL load at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The replace matches the text "id":11, so meditationUrl is added to chapter 11 only.
        CourseBean course = new Gson().fromJson(COURSE.replace("\"id\":11,", "\"id\":11,\"meditationUrl\":\"" + url + "\","), CourseBean.class);
        MusicPlayerManager.getInstance().play(host.activity, course, course.getChapterGroup().get(0).getChapterList().get(0), false);
        WujiaDialogHost.idle();

        // The next-chapter broadcast from chapter 11 must move the player to 12, the following
        // chapter in the same group.
        LocalBroadcastHelper.getInstance().sendBroadcast(host.activity, "ACTION_MUSIC_STATUS_CHANGE_NEXT");
        WujiaDialogHost.idle();
        assertEquals(12, MusicPlayerManager.getInstance().getCurrentChapter().getId());
    }
}
