/*
 * Opens CourseDetailActivity for course 41 through ARouter as signed-in user 1, then clicks rows
 * of its expandable chapter list and answers the dialogs that follow. Flat position 0 is the first
 * chapter's header, so positions 1 and 2 are its two lessons. Picking the video lesson raises
 * ChoiceDialog, and choosing tv_video adds a VideoFragment tagged video with an HLS address.
 * Picking the audio lesson raises ConfirmDialog, and confirming adds an AudioFragment tagged audio
 * and removes the video one. Dialogs are looked up by the simple name of their class.
 */
package com.weldemex.kuozhi.cuour.module.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.dialog.ChoiceDialog;
import com.weldemex.commonlib.view.dialog.ConfirmDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.player.AudioFragment;
import com.weldemex.kuozhi.cuour.module.player.VideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/**
 * A course's page (/weldemex/course/detail): the course's chapters with their lessons, the lesson
 * learnt last offered to start; a picked video lesson that also has audio asks video or audio
 * (off Wi-Fi) and plays; a picked audio lesson plays after the mobile-data prompt.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class CourseDetailActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    private final Application app = server.app;

    /**
     * Runs every task queued on the main looper, so fragment transactions settle before the next
     * lookup.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCourseShowsItsLessonsAndPlaysThePickedOnes() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ARouter.getInstance().build("/weldemex/course/detail").withInt("id", 41).navigation(host);
        idle();
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ExpandableListView lessons = page.findViewById(R.id.expand_list);
        // The chapters come from the server, so the list is checked only once two groups appear.
        KuozhiServer.waitFor(() -> lessons.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, lessons.getExpandableListAdapter().getChildrenCount(0));
        TextView start = page.findViewById(R.id.tv_start_learn);
        // tv_start_learn carries the last-learnt lesson as its tag. In the seed that is 4112, the
        // audio lesson; 4111 is the video lesson.
        assertEquals(4112, ((ClassroomLessonBean) start.getTag()).getId());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_play_layout).getVisibility());

        // the first chapter's video lesson (flat position 1) has audio too: video or audio?
        lessons.performItemClick(null, 1, 0);
        // The wait allows the dialog to be added after a request, not only on the click itself.
        KuozhiServer.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(ChoiceDialog.class.getSimpleName()) != null);
        DialogFragment choice = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(ChoiceDialog.class.getSimpleName());
        choice.requireView().findViewById(R.id.tv_video).performClick();
        idle();
        VideoFragment video = (VideoFragment) page.getSupportFragmentManager().findFragmentByTag("video");
        assertEquals(ReplacementServer.url() + "hls/4111/index.m3u8", video.playUrl);
        // Once the video plays, rl_play_layout is hidden and the download icon is shown.
        assertEquals(View.GONE, page.findViewById(R.id.rl_play_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_download).getVisibility());

        // the audio lesson (flat position 2) replaces it after the mobile-data prompt
        lessons.performItemClick(null, 2, 0);
        KuozhiServer.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getSimpleName()) != null);
        DialogFragment prompt = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getSimpleName());
        prompt.requireView().findViewById(R.id.tv_sure).performClick();
        idle();
        AudioFragment audio = (AudioFragment) page.getSupportFragmentManager().findFragmentByTag("audio");
        // The audio address is the seed's files path with the lesson id. The old video fragment
        // must be gone, not left in place under the audio one.
        assertEquals(ReplacementServer.url() + "files/audio-4112.mp3", audio.playUrl);
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("video") == null);
    }
}
