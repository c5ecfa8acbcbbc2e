/*
 * Signs in as user 2 by setting the token and saving a user bean parsed from JSON, then opens the
 * quick reply page by route against the local server. The test waits for the two seeded replies
 * and long-presses the first to enter edit mode. It then deletes it and expects the list to reload
 * with one reply and the edit bar hidden again.
 */
package com.ralronex.wujiaxinli.module.listener;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.UserSession;

/** A listener's quick replies (/wujia/mine/quickrerply): the list, edit mode and deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickReplyActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        UserSession.setToken("token-user-2");
        UserSession.saveUser(app, new Gson().fromJson("{\"userId\":2,\"userType\":2,\"userNickname\":\"倾听师二\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    @Test
    public void longPressedReplyIsDeletedAndTheListReloads() throws Exception {
        QuickReplyActivity activity = WujiaServerHost.open(app, "/wujia/mine/quickrerply", QuickReplyActivity.class);
        RecyclerView list = activity.findViewById(R.id.quick_reply_rv);
        WujiaServerHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // getChildAt reads the laid-out view of the first row, so the list must have laid out by
        // the end of the wait; the long press selects that reply.
        list.getChildAt(0).performLongClick();
        WujiaServerHost.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quick_reply_bottom_edit_action_container).getVisibility());
        activity.findViewById(R.id.quick_reply_delete).performClick();
        // The count dropping to one shows that the delete reached the server and the list was
        // reloaded.
        WujiaServerHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.quick_reply_bottom_edit_action_container).getVisibility());
    }
}
