/*
 * Opens MeditationAudioPlayActivity through an ARouter postcard that carries goods_id 1. It waits
 * until the first ViewPager2 page, a MeditationAudioPlayFragment, holds a course, then checks the
 * title and tag text that came from the server. It then clicks the play-mode view on that page.
 * The MusicPlayerManager singleton's mode must flip between 0 and 1, and the description text must
 * follow the new mode.
 */
package com.ralronex.wujiaxinli.module.meditation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import player.MusicPlayerManager;

/**
 * The audio page (/wujia/meditationaudioplaypage, as the course pages open it with the goods id):
 * its play tab shows the course from the server, and the play mode switches between once and
 * repeat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeditationAudioPlayActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    @Test
    public void thePlayTabShowsTheCourseAndSwitchesThePlayMode() throws Exception {
        // The postcard is passed to WujiaServerHost.open in place of a bare route string because
        // the page needs the goods_id extra.
        MeditationAudioPlayActivity activity = WujiaServerHost.open(app, ARouter.getInstance()
                .build("/wujia/meditationaudioplaypage").withString("goods_id", "1"), MeditationAudioPlayActivity.class);
        // ViewPager2 tags its pages "f" + item id
        WujiaServerHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null
                && ((MeditationAudioPlayFragment) activity.getSupportFragmentManager().findFragmentByTag("f0")).course != null);
        // The page is looked up again, since the lookups inside the wait lambda are not kept.
        MeditationAudioPlayFragment play = (MeditationAudioPlayFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals("courseTitle 1", play.titleText.getText().toString());
        assertEquals("courseTag 1", play.tagText.getText().toString());

        // The starting mode is read rather than assumed, so the checks hold whichever of 0 or 1
        // the singleton starts in.
        int mode = MusicPlayerManager.getInstance().getPlayMode();
        play.playModeView.performClick();
        // 1 - mode maps 0 to 1 and 1 to 0. For example, starting at 0, the click must leave mode 1
        // and the text 单曲循环.
        assertEquals(1 - mode, MusicPlayerManager.getInstance().getPlayMode());
        assertEquals(mode == 0 ? "单曲循环" : "播放1次", play.playModeDescText.getText().toString());
    }
}
