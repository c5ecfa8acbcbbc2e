/*
 * Routes to the file list with lesson id 1 and a title, builds the activity from the started
 * intent, waits for the two seeded files and clicks the first. The click's start is awaited before
 * its extras are checked; the preview and the raw download both point at the same server path.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.webview.WebViewFileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/**
 * A lesson's files (/weldemex/lesson/filelist) list from the server; a file opens its preview page
 * with the raw file for download.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveLessonFileListActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void listsTheFilesAndAFileOpensItsPreview() throws InterruptedException {
        // id selects the lesson whose files are loaded, and title is passed along with it.
        ARouter.getInstance().build("/weldemex/lesson/filelist").withInt("id", 1).withString("title", "lesson 1")
                .navigation(server.app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        assertEquals(LiveLessonFileListActivity.class.getName(), intent.getComponent().getClassName());

        LiveLessonFileListActivity activity = Robolectric.buildActivity(LiveLessonFileListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter fills only after the server answers, so its count is polled.
        KuozhiServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // The list is measured and laid out so that row 0 has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.performClick();
        // peek waits without consuming, so the following get still returns the preview intent.
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent preview = shadowOf(server.app).getNextStartedActivity();
        assertEquals(WebViewFileActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("courseware 1", preview.getStringExtra("title"));
        // url and raw_url both hold files/0 on the rule's server for the first courseware.
        assertEquals(ReplacementServer.url() + "files/0", preview.getStringExtra("url"));
        assertEquals(ReplacementServer.url() + "files/0", preview.getStringExtra("raw_url"));
    }
}
