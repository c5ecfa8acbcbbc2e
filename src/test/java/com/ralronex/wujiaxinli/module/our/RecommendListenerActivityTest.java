/*
 * Opens the recommended-listener screen with id 7 through ARouter, waits for the seed server's
 * list and checks its size, the starting page and the first row's name. It then taps the refresh
 * container. The page field serves as the batch counter, so the request for the next batch is
 * detected only by page changing from 1 to 2.
 */
package com.ralronex.wujiaxinli.module.our;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Recommended listeners (/wujia/mine/recommendlistener): the server's recommendation, a new batch on request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendListenerActivityTest {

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
    public void listsTheRecommendedListenersAndAsksForTheNextBatch() throws Exception {
        RecommendListenerActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/mine/recommendlistener").withString("id", "7"), RecommendListenerActivity.class);
        WujiaServerHost.waitFor(() -> activity.teacherAdapter.getItemCount() > 0);
        assertEquals(3, activity.teacherAdapter.getItemCount()); // counsellors 4 and 2, and listener 1's own row
        // page starts at 1 for the first batch, the baseline for the refresh check at the end.
        assertEquals(1, activity.page);
        RecyclerView list = activity.listRecycler;
        // Layout in a 1080x1920 box creates the first row's view holder. Comparing with the
        // adapter's own item ties the check to the binding and not to a fixed nickname.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_teacher_name);
        assertEquals(activity.teacherAdapter.getItem(0).getUserNickname(), name.getText().toString());

        activity.findViewById(R.id.ll_refresh_container).performClick();
        // The next batch arrives through the server, so the assertion runs only after page has
        // moved on.
        WujiaServerHost.waitFor(() -> activity.page == 2);
        assertEquals(2, activity.page);
    }
}
