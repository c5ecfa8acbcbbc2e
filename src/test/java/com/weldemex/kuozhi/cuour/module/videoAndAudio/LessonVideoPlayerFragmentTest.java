/*
 * Robolectric test of the lesson video fragment. A saved progress entry is written first, then the
 * fragment is hosted in a bare FragmentActivity. The test waits until the seek bar gets its
 * question-point tick from the server. It then checks the player's source, start position and
 * playback, and seeks onto the tick to raise the question dialog. Last, it answers the question
 * and closes the dialog, checking the tick colour, the `questionShowing` flag and the playing
 * state at each step.
 */
package com.weldemex.kuozhi.cuour.module.videoAndAudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.source.VidAuth;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.videoplayer.view.AliPlayerView;
import com.weldemex.videoplayer.view.TickSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pa.PreferenceHelper;

/**
 * A lesson video opens where the lesson was left, plays, and stops at the lesson's question point
 * (from the replacement server) to ask its question; answering marks the point done and playback
 * goes on when the question is closed.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LessonVideoPlayerFragmentTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    /**
     * Runs every task queued on the main looper; the answer and close clicks post work that must
     * run before their asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLessonVideoPlaysAndAsksItsPointsQuestion() throws Exception {
        // The key's 7 and 70 match the first two arguments to newInstance below, and the stored 3
        // comes back as a start position of 3000 ms. commit() is synchronous so the value is on
        // disk before the fragment reads it.
        server.app.getSharedPreferences(PreferenceHelper.LEARN_PROGRESS, Context.MODE_PRIVATE).edit()
                .putInt("progress_7_70", 3).commit();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        FrameLayout container = new FrameLayout(host);
        // A generated id lets the fragment transaction below target this container.
        container.setId(View.generateViewId());
        host.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        // The source string carries vid v-70, which is what the player's VidAuth data source
        // reports below.
        LessonVideoPlayerFragment fragment = LessonVideoPlayerFragment.newInstance(7, 70, 3, 0,
                "alivideo://vod?vid=v-70&token=t&playAuth=auth70", "video", true);
        // commitNow adds the fragment synchronously, so its controller view exists when the seek
        // bar is looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        TickSeekBar seekBar = fragment.controllerView.findViewById(R.id.sb_controller_progress);
        // The question points arrive from the server off the main thread; one tick on the seek bar
        // means they have been loaded and drawn.
        KuozhiServer.waitFor(() -> seekBar.getTicks().size() == 1);

        AliPlayer player = ((AliPlayerView) fragment.player).player;
        assertEquals("v-70", ((VidAuth) player.getDataSource()).getVid());
        assertTrue(fragment.player.isPlaying());
        assertEquals(3000, fragment.getPosition());
        // The point sits at 5000 ms and is grey while it has not been answered; answering turns it
        // white below.
        assertEquals(5000, seekBar.getTicks().get(0).position);
        assertEquals(Color.GRAY, seekBar.getTicks().get(0).color);

        // Seeking exactly onto the point's position raises the question dialog and pauses
        // playback.
        fragment.seekTo(5000);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertEquals("本节讲的是哪种学习方法？", ((TextView) question.findViewById(R.id.tv_ai_question_title)).getText().toString());
        assertFalse(fragment.player.isPlaying());
        assertTrue(fragment.questionShowing);

        ViewGroup options = question.findViewById(R.id.ll_ai_question_options);
        // The first option is a wrong answer here; the result text gives B as the right one, plus
        // the explanation.
        options.getChildAt(0).performClick();
        idle();
        assertEquals("回答错误，正确答案：B\n间隔重复按遗忘曲线安排复习。",
                ((TextView) question.findViewById(R.id.tv_ai_question_result)).getText().toString());
        // Answering marks the point done, turning the tick white and clearing questionShowing
        // while the dialog itself stays open.
        assertEquals(Color.WHITE, seekBar.getTicks().get(0).color);
        assertFalse(fragment.questionShowing);

        // Only closing the dialog resumes playback.
        question.findViewById(R.id.tv_ai_question_close).performClick();
        idle();
        assertFalse(question.isShowing());
        assertTrue(fragment.player.isPlaying());
    }
}
