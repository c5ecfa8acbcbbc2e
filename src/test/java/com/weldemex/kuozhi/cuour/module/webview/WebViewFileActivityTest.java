/*
 * Robolectric test of the courseware page. It allows mobile data in the preferences, opens the
 * page through the router with a preview `url` and a `raw_url`, and taps the download button. It
 * checks that exactly one DownloadManager request is queued and that the join-download toast
 * shows. After that request is marked successful, a second tap shows the already-downloaded toast
 * and queues nothing more.
 */
package com.weldemex.kuozhi.cuour.module.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.app.Application;
import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import pa.PrefKeys;
import pa.PreferenceHelper;

/**
 * A courseware page (/weldemex/webview/file) shows the file and its download button queues the
 * raw file with the system's downloads (mobile data allowed in the settings); once downloaded, the
 * button says so instead of queuing it again.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class WebViewFileActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void theDownloadButtonQueuesTheFileOnce() throws InterruptedException {
        // The mobile-data setting is written before the page opens, so it is already set when the
        // download button is tapped.
        server.app.getSharedPreferences(PreferenceHelper.PREF_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(PrefKeys.PLAY_4G_ALLOWED, true).commit();
        String raw = "http://127.0.0.1/files/lesson.pdf";
        // `url` is the page shown in the web view, while `raw_url` is the file that the download
        // button queues.
        ARouter.getInstance().build("/weldemex/webview/file").withString("title", "lesson 1")
                .withString("url", "http://127.0.0.1/files/preview").withString("raw_url", raw).navigation(server.app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        assertEquals(WebViewFileActivity.class.getName(), intent.getComponent().getClassName());
        WebViewFileActivity activity = Robolectric.buildActivity(WebViewFileActivity.class, intent).setup().get();

        activity.findViewById(R.id.iv_download).performClick();
        // Tapping the button both queues the file and shows the join-download toast.
        assertEquals(server.app.getString(R.string.join_download), KuozhiServer.latestToast());
        DownloadManager manager = (DownloadManager) server.app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());

        // the one queued download (the host numbers them from 0 in each test)
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.findViewById(R.id.iv_download).performClick();
        assertEquals("课件已经下载，请到下载管理查看", KuozhiServer.latestToast());
        // Still one request, so a finished download is not queued again.
        assertEquals(1, downloads.getRequestCount());
    }
}
