package com.ralronex.wujiaxinli.module.homemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.dialog.HomePopDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message page (/wujia/message/mainmessage): the server's pop-up shows, a category opens its messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainMessageActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
        MainMessageFragment.pushClosed = false;
    }

    @Test
    public void thePageShowsTheServersPopUpAndOpensACategory() throws Exception {
        MainMessageActivity activity = WujiaServerHost.open(app, "/wujia/message/mainmessage", MainMessageActivity.class);
        MainMessageFragment page = (MainMessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        assertNotNull(page);
        assertEquals("消息", ((TextView) page.rootView.findViewById(R.id.tv_title_bar)).getText().toString());
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.toolbar).getVisibility());

        WujiaServerHost.waitFor(() -> page.getChildFragmentManager().findFragmentByTag(HomePopDialog.class.getSimpleName()) != null);
        Fragment pop = page.getChildFragmentManager().findFragmentByTag(HomePopDialog.class.getSimpleName());
        assertNotNull(pop);

        page.rootView.findViewById(R.id.iv_system_notice).performClick();
        WujiaServerHost.idle();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("messageCategory", 0));
        MessageDetailListActivity notices = Robolectric.buildActivity(MessageDetailListActivity.class, list).setup().get();
        assertEquals("系统通知", ((TextView) notices.findViewById(R.id.titleTv)).getText().toString());
        WujiaServerHost.waitFor(() -> notices.adapter.getData().size() > 0);
        assertEquals(1, notices.adapter.getData().size());
    }

    @Test
    public void withNotificationsOffThePushBarShowsUntilClosed() throws Exception {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainMessageActivity activity = WujiaServerHost.open(app, "/wujia/message/mainmessage", MainMessageActivity.class);
        MainMessageFragment page = (MainMessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        View bar = page.rootView.findViewById(R.id.cl_open_push_container);
        assertEquals(View.VISIBLE, bar.getVisibility());

        page.rootView.findViewById(R.id.iv_push_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        page.onResume();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
