/*
 * Exercises ClassroomVideoCourseDetailActivity through its ARouter path; Robolectric records the
 * resulting intent, and the test builds the page from it by hand. The first test loads lesson 301
 * of course 31, waits for its title, checks the player fragment and confirms a download through
 * SureTitleDialog. It then reads the Realm row and the started M3U8DownService. The second test
 * runs the download in the service first, then expects the page to play the lesson from a local
 * address on port 8800, and that address to serve the playlist and its segments. Each test deletes
 * lesson 301 first, so neither depends on the other's download.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.TaskTypeBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;
import com.weldemex.kuozhi.cuour.module.videoAndAudio.LessonVideoPlayerFragment;
import com.weldemex.kuozhi.cuour.util.biz.LessonCacheHelper;
import com.weldemex.kuozhi.cuour.util.service.M3U8DownService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.common.ui2.DownloadLauncher;

import io.realm.Realm;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * A classroom's video course (/weldemex/classroom/videoCourse/detail): its chapter tab plays the
 * asked lesson, loaded from the server, and the lesson can be queued for download.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ClassroomVideoCourseDetailActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    private final Application app = server.app;

    @Test
    public void theAskedLessonPlaysFromTheChapterTabAndIsQueuedForDownload() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // The download store lives as long as the process: start without lesson 301's download.
        new LessonCacheHelper(app).deleteLessons(Collections.singletonList(301));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Robolectric records startActivity instead of running the page; idling the main looper
        // lets the navigation finish, and getNextStartedActivity hands the intent with its four
        // extras to buildActivity.
        ARouter.getInstance().build("/weldemex/classroom/videoCourse/detail")
                .withInt("courseId", 31).withInt("classroomId", 1).withInt("lessonId", 301)
                .withString("classroomName", "MBA 全程班").navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        ClassroomVideoCourseDetailActivity page = Robolectric.buildActivity(ClassroomVideoCourseDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView courseName = page.findViewById(R.id.tv_course_name);
        // contentEquals compares the TextView's CharSequence directly, which also works while the
        // text is still empty.
        waitFor(() -> "第一章 管理学导论".contentEquals(courseName.getText()));

        assertEquals("第一章 管理学导论", courseName.getText().toString());
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("video") instanceof LessonVideoPlayerFragment);
        assertEquals(View.VISIBLE, page.downloadButton.getVisibility());

        // The download button raises a SureTitleDialog, found by its simple class name. Confirming
        // with tv_sure must write a VideoDownloadBean for lesson 301 with course 31 and start
        // M3U8DownService.
        page.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(SureTitleDialog.class.getSimpleName());
        dialog.requireView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Opens the app's configured realm on the test thread and looks up the row by lessonId.
        VideoDownloadBean row = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration())
                .where(VideoDownloadBean.class).equalTo("lessonId", 301).findFirst();
        assertNotNull(row);
        assertEquals(31, row.getCourseId());
        assertEquals(M3U8DownService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aDownloadedLessonPlaysFromTheLocalService() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        new LessonCacheHelper(app).deleteLessons(Collections.singletonList(301));
        // A LessonItemBean built by hand, typed as video, with the seeded lesson's id, course and
        // title, is queued for classroom 1 through DownloadLauncher.
        LessonItemBean lesson = new LessonItemBean();
        lesson.setId(301);
        lesson.setCourseId(31);
        lesson.setTitle("第一章 管理学导论");
        lesson.setType(TaskTypeBean.video);
        DownloadLauncher.startDownload(1, "MBA 全程班", lesson);
        // Robolectric records started services without running them, so the service is created
        // directly and the task is started by hand. The wait ends when the task leaves
        // STATE_DOWNLOADING, and the test then requires FINISHED, not some other state.
        M3U8DownService service = Robolectric.buildService(M3U8DownService.class).create().get();
        service.startTask(301, 31, "第一章 管理学导论");
        waitFor(() -> service.getTaskState(301) != M3U8DownService.STATE_DOWNLOADING);
        assertEquals(M3U8DownService.STATE_FINISHED, service.getTaskState(301));
        // The page is expected to play from this local address; registering it with
        // ShadowMediaPlayer as 25000 ms lets prepare succeed only for that exact URL.
        String local = "http://localhost:8800/playlist/301.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(25000, 0));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ARouter.getInstance().build("/weldemex/classroom/videoCourse/detail")
                .withInt("courseId", 31).withInt("classroomId", 1).withInt("lessonId", 301)
                .withString("classroomName", "MBA 全程班").navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        ClassroomVideoCourseDetailActivity page = Robolectric.buildActivity(ClassroomVideoCourseDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("video") != null);
        LessonVideoPlayerFragment player = (LessonVideoPlayerFragment) page.getSupportFragmentManager().findFragmentByTag("video");
        assertEquals(local, player.playUrl);
        // The parse task must finish before the dialog check, or an error dialog could appear
        // after the check had passed.
        waitFor(() -> player.m3u8ParseTask.getStatus() == AsyncTask.Status.FINISHED);
        // the player found the playlist (else it shows its "no video file" error) and plays it
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> player.player.isPlaying());
        assertTrue(player.player.isPlaying());

        // the files it names are served under the lesson
        assertTrue(read(local).contains("\n301/2\n"));
        // The playlist names segment 2 as 301/2 on its own line; resolved against /playlist/ that
        // gives this URL, whose body is the seeded segment text.
        assertEquals("seg2.ts of lesson 301", read("http://localhost:8800/playlist/301/2"));
    }

    /**
     * Reads a whole URL as UTF-8 through java.net.URL and closes the stream.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
