package com.weldemex.kuozhi.cuour.module.myDownload;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.DownloadState;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.ui.DownloadManageActivity;
import com.weldemex.kuozhi.cuour.util.M3U8Util;
import com.weldemex.kuozhi.cuour.util.service.M3U8DownService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.common.ui2.DownloadLauncher;
import io.realm.Realm;

/**
 * Downloading a lesson: queued after the mobile-data prompt, stored in Realm, fetched by the HLS
 * service from the server and listed on the download page (/weldemex/mine/mydownload), where it
 * can be removed; a lesson of the Aliyun VOD is handed to its downloader instead.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class DownloadManageActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    private final Application app = server.app;

    private static LessonItemBean<?> lesson(String json) {
        return new Gson().fromJson(json, LessonItemBean.class);
    }

    private static Realm realm() {
        return Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
    }

    private static void confirm(FragmentManager fragments) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(SureTitleDialog.class.getSimpleName());
        dialog.requireView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aConfirmedLessonIsDownloadedListedAndRemoved() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadLauncher.confirmDownload(host, 1, "MBA 全程班",
                lesson("{\"id\":301,\"courseId\":31,\"title\":\"第一章 管理学导论\",\"type\":\"video\",\"length\":25}"));
        confirm(host.getSupportFragmentManager());

        assertEquals("MBA 全程班", realm().where(VideoDownloadBean.class).equalTo("lessonId", 301).findFirst().getClassroomName());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(M3U8DownService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(M3U8DownService.class, started).create().startCommand(0, 1);
        waitFor(() -> M3U8Util.findLocalPlaylist(app, "1", 301, 2) != null);

        File playlist = M3U8Util.findLocalPlaylist(app, "1", 301, 2);
        assertNotNull(playlist);
        assertTrue(new String(Files.readAllBytes(playlist.toPath()), "UTF-8").contains("#EXTINF:5.0,\n2\n"));
        assertEquals("seg2.ts of lesson 301", new String(Files.readAllBytes(new File(playlist.getParentFile(), "2").toPath()), "UTF-8"));

        ARouter.getInstance().build("/weldemex/mine/mydownload").withInt("page", 1).navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManageActivity page = Robolectric.buildActivity(DownloadManageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View videoTab = page.fragments.get(1).requireView();
        View row = findText(videoTab, "第一章 管理学导论");
        assertNotNull(row);
        assertNotNull(findText(videoTab, page.getString(R.string.start_play)));

        page.findViewById(R.id.tv_right_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) row.getParent().getParent()).performClick();
        page.findViewById(R.id.tv_delete).performClick();
        confirm(page.fragments.get(1).getChildFragmentManager());

        assertNull(realm().where(VideoDownloadBean.class).equalTo("lessonId", 301).findFirst());
        assertNull(M3U8Util.getM3U8Model(app, "1", 301, 2));
        assertTrue(!playlist.exists());
        assertNull(findText(videoTab, "第一章 管理学导论"));
    }

    @Test
    public void aVodLessonGoesToTheAliyunDownloaderWhichHasNoServiceHere() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        DownloadLauncher.startDownload(1, "MBA 全程班", lesson("{\"id\":302,\"courseId\":31,\"title\":\"VOD\",\"type\":\"live\","
                + "\"extLiveProvider\":\"shengwang\",\"extMediaId\":\"v302\",\"vodToken\":\"t\",\"playAuth\":\"p\"}"));
        assertNull(shadowOf(app).getNextStartedService());
        waitFor(() -> realm().where(VideoDownloadBean.class).equalTo("lessonId", 302).findFirst().getState() != 0);

        VideoDownloadBean row = realm().where(VideoDownloadBean.class).equalTo("lessonId", 302).findFirst();
        assertEquals("alivideo", row.getProviderType());
        assertEquals("replay", row.getVideoTypeExt());
        assertEquals(DownloadState.ERROR.getCode(), row.getState());
    }
}
