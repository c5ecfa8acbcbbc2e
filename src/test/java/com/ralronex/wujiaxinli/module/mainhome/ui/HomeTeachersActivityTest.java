/*
 * Opens HomeTeachersActivity through the /wujia/homeTeachers route against the test server with
 * user one signed in. It finds the RecommendListFragmentV3 in R.id.content and waits for that
 * fragment's adapter data. After a manual layout it clicks rows. The first row must start
 * ChatActivity with the extra id 4. After signing in as user two, the second row must show a toast
 * instead of starting a chat.
 */
package com.ralronex.wujiaxinli.module.mainhome.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.listener.ChatActivity;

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
        // The rows come asynchronously from the server, so waitFor polls until the adapter holds
        // data.
        WujiaServerHost.waitFor(() -> list.adapter.getData().size() > 0);
        assertEquals(3, list.adapter.getData().size()); // counsellors 4 and 2, and listener 1's own row

        RecyclerView rows = list.recyclerView;
        // The explicit measure and layout create the child views that
        // findViewHolderForAdapterPosition needs before a row can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // teacher 4 is a user of its own (user 4): the chat with it opens
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Lets the work the click posted run, so the chat start has been recorded before it is
        // read.
        WujiaServerHost.idle();
        // getNextStartedActivity removes and returns the oldest recorded start, which here is the
        // one from the first click.
        Intent chat = shadowOf(app).getNextStartedActivity();
        // Joining the class name and the id extra into one string checks both in a single assert,
        // and a mismatch shows both values.
        assertEquals(ChatActivity.class.getName() + " 4", chat.getComponent().getClassName() + " " + chat.getStringExtra("id"));
        // teacher 2 is the signed-in user 2: no chat with oneself
        WujiaServerHost.signInUserTwo(app);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        WujiaServerHost.idle();
        // The toast text is compared literally, so any change to the wording in the app must be
        // made here too.
        assertEquals("不能和自己聊天哦", WujiaDialogHost.lastToast());
    }
}
