/*
 * Shows the invitation card for signed-in user one against the local test server. It waits until
 * the user name arrives, then checks which share layout is visible and how many field tags the
 * flow layout holds. The server is started and the user signed in before the test, and the server
 * is stopped after it.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The invitation card: a user who takes orders shares a card with the profile the server gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InviteShareDialogTest {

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
    public void listenerCardShowsTheServersProfileAndFields() throws Exception {
        WujiaDialogHost host = new WujiaDialogHost();
        InviteShareDialogFragment dialog = host.show(InviteShareDialogFragment.newInstance());
        TextView name = dialog.getDialog().findViewById(R.id.tv_user_name);
        // The name view stays empty until the server's profile reply is applied, so the test polls
        // for it before asserting.
        WujiaServerHost.waitFor(() -> name.getText().length() > 0);
        assertEquals("学员一心理服务提供者", name.getText().toString());
        // For this user the b2c share view is VISIBLE and the c2c one is GONE.
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.shareView_b2c).getVisibility());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.shareView_c2c).getVisibility());
        TagFlowLayout fields = dialog.getDialog().findViewById(R.id.view_flow_layout);
        // The server's profile yields exactly one tag in the field flow layout.
        assertEquals(1, fields.getChildCount());
    }
}
