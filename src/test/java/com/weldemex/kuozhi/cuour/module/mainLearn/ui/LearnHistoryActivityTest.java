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
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.LearnHistoryLiveFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The learn history (/weldemex/learn/learnhistory) lists the live lessons learnt from the server;
 * a row's courseware button checks the classroom, loads the lesson's files and, as there are
 * several, opens the lesson's file list.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LearnHistoryActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void listsTheLiveHistoryAndCoursewareOpensTheFileList() throws InterruptedException {
        ARouter.getInstance().build("/weldemex/learn/learnhistory").navigation(server.app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        assertEquals(LearnHistoryActivity.class.getName(), intent.getComponent().getClassName());

        LearnHistoryActivity activity = Robolectric.buildActivity(LearnHistoryActivity.class, intent).setup().get();
        LearnHistoryLiveFragment live = (LearnHistoryLiveFragment) activity.fragments.get(0);
        KuozhiServer.waitFor(() -> live.recyclerView != null && live.adapter.getData().size() == 2);
        assertEquals(2, live.adapter.getData().size());

        RecyclerView list = live.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.findViewById(R.id.tv_courseware).performClick();
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent files = shadowOf(server.app).getNextStartedActivity();
        assertEquals(LiveLessonFileListActivity.class.getName(), files.getComponent().getClassName());
        assertEquals(1, files.getIntExtra("id", 0));
    }
}
