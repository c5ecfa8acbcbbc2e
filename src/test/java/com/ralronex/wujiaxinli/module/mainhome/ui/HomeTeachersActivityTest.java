package com.ralronex.wujiaxinli.module.mainhome.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The teacher list (/wujia/homeTeachers): the server's teachers are listed, a row leads to the chat rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTeachersActivityTest {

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
    public void theTeachersAreListedAndARowLeadsToTheChat() throws Exception {
        HomeTeachersActivity activity = WujiaServerHost.open(app, "/wujia/homeTeachers", HomeTeachersActivity.class);
        RecommendListFragmentV3 list = (RecommendListFragmentV3) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        WujiaServerHost.waitFor(() -> list.adapter.getData().size() > 0);
        assertEquals(2, list.adapter.getData().size());

        RecyclerView rows = list.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // teacher 1 is the signed-in user: no chat with oneself
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        WujiaServerHost.idle();
        assertEquals("不能和自己聊天哦", WujiaDialogHost.lastToast());
    }
}
