/*
 * Exercises the lesson player through the router. lesson() builds a postcard with fixed course,
 * lesson and classroom extras and a chosen audio URI. open() navigates that postcard from a
 * throwaway host activity, then builds the player from the intent the navigation recorded. The
 * video test signs in and clears any cached lesson 301 before it toggles audio and queues the
 * download, which it checks in the Realm store. The other tests cover an empty audio URI, full
 * screen driven by a bus event, back handling, and an audio-only lesson.
 */
package com.weldemex.kuozhi.cuour.module.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;
import com.weldemex.kuozhi.cuour.module.player.AudioFragment;
import com.weldemex.kuozhi.cuour.module.player.VideoFragment;
import com.weldemex.kuozhi.cuour.util.biz.LessonCacheHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import bus.MessageBus;
import event.EventMessage;
import io.realm.Realm;
import server.ReplacementServer;

import java.util.Collections;

/**
 * The lesson player (/weldemex/course/lesson_play): a video lesson plays, switches to its audio
 * and back, and is queued for download; an audio lesson plays without those buttons; full screen
 * and back.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class PlayLessonActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    /**
     * The rule's application, so intents started through the router are read from the same shadow
     * that recorded them.
     */
    private final Application app = server.app;

    /**
     * Runs everything posted to the main looper; open() and the download steps call it so that
     * posted router, fragment and dialog work has finished before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Postcard lesson(String audioUri) {
        // mClassroomId is passed as the string "1", and the video test expects the fragment to
        // hold it as the int 1; videoUrl and audioUri both point at the replacement server.
        return ARouter.getInstance().build("/weldemex/course/lesson_play")
                .withInt("courseId", 31).withInt("lessonId", 301).withString("mClassroomId", "1")
                .withString("title", "第一章 管理学导论").withString("videoLength", "25")
                .withString("videoUrl", ReplacementServer.url() + "hls/301/index.m3u8").withString("audioUri", audioUri);
    }

    private PlayLessonActivity open(Postcard lesson) {
        // ARouter needs a context to start from, and a bare AppCompatActivity serves as the
        // caller.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        lesson.navigation(host);
        idle();
        // getNextStartedActivity also removes the intent from the queue, so each open() consumes
        // exactly the navigation it made.
        PlayLessonActivity page = Robolectric.buildActivity(PlayLessonActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // A second idle lets work posted during setup, such as fragment transactions, run before
        // the test looks fragments up by tag.
        idle();
        return page;
    }

    @Test
    public void aVideoLessonPlaysSwitchesToItsAudioAndIsQueuedForDownload() {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // Deleting lesson 301 from the lesson cache first means that a row left by an earlier run
        // cannot count as this run's download.
        new LessonCacheHelper(app).deleteLessons(Collections.singletonList(301));
        String audio = ReplacementServer.url() + "files/audio-301.mp3";
        PlayLessonActivity page = open(lesson(audio));
        VideoFragment player = (VideoFragment) page.getSupportFragmentManager().findFragmentByTag("video");
        assertEquals(1, player.classroomId);
        assertEquals("第一章 管理学导论", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        View audioButton = page.findViewById(R.id.iv_audio);
        View download = page.findViewById(R.id.iv_download);
        assertEquals(View.VISIBLE, download.getVisibility());

        // Selecting audio swaps the fragment's URI to the audio file and hides download; a second
        // tap restores the HLS URL and shows download again.
        audioButton.performClick();
        assertTrue(audioButton.isSelected());
        assertEquals(View.GONE, download.getVisibility());
        assertEquals(audio, player.videoUri.toString());
        audioButton.performClick();
        assertEquals(ReplacementServer.url() + "hls/301/index.m3u8", player.videoUri.toString());
        assertEquals(View.VISIBLE, download.getVisibility());

        // The download path checks storage permissions, and granting both up front lets the tap go
        // on to the confirm dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.performClick();
        idle();
        // The confirm dialog is found by the tag formed from its class's simple name.
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(SureTitleDialog.class.getSimpleName());
        dialog.requireView().findViewById(R.id.tv_sure).performClick();
        idle();
        // The queued download is stored as a Realm row found by lessonId 301, and it carries the
        // classroom id 1 that came from the extras.
        VideoDownloadBean row = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration())
                .where(VideoDownloadBean.class).equalTo("lessonId", 301).findFirst();
        assertNotNull(row);
        assertEquals(1, row.getClassroomId());
        assertTrue(download.isSelected());

        // once queued, a tap only points to the download management
        download.performClick();
        assertEquals("已加入下载，请到下载管理查看", KuozhiServer.latestToast());
    }

    @Test
    public void withoutAudioTheLessonStaysOnItsVideoAndBackLeavesFullScreenFirst() {
        // An empty audioUri counts as no audio.
        PlayLessonActivity page = open(lesson(""));
        View audioButton = page.findViewById(R.id.iv_audio);
        audioButton.performClick();
        assertEquals("本课时没有音频", KuozhiServer.latestToast());
        assertFalse(audioButton.isSelected());

        // As the asserts below show, posting an EventMessage with code 24 on the bus puts the page
        // into landscape with the full-screen top bar visible.
        MessageBus.getDefault().post(new EventMessage<>(24));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_full_topbar).getVisibility());
        // The first back only leaves full screen, returning to portrait without finishing; only
        // the second one finishes the page.
        page.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertFalse(page.isFinishing());
        VideoFragment player = (VideoFragment) page.getSupportFragmentManager().findFragmentByTag("video");
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // When the page finishes, the video fragment's player is released and left null.
        assertNull(player.player);
    }

    @Test
    public void anAudioLessonPlaysItsAudioWithoutTheVideoButtons() {
        String audio = ReplacementServer.url() + "files/audio-301.mp3";
        // The isAudio extra makes the page use the fragment tagged "audio" instead of the video
        // one.
        PlayLessonActivity page = open(lesson(audio).withBoolean("isAudio", true));
        AudioFragment player = (AudioFragment) page.getSupportFragmentManager().findFragmentByTag("audio");
        assertEquals(audio, player.videoUri.toString());
        assertEquals(View.GONE, page.findViewById(R.id.iv_audio).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_download).getVisibility());
    }
}
