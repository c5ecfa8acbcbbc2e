/*
 * Opens the special-line tips sheet for a timeline entry whose call failed, against a local test
 * server signed in as the first seeded user. The test taps the redial button and checks that the
 * tips appear at once. After the server answers, it checks that the toast shows the response, that
 * the sheet's entry has moved to status 0, and that the button is hidden.
 */
package com.ralronex.wujiaxinli.module.listener.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import timeline.TimeLineBean;

/** The special line's sheet: a failed call offers to dial again, and dialling shows the wait. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpecialTelephoneLineTipsTest {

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
    public void redialAfterAFailedCallShowsTheDiallingTips() throws Exception {
        // Status 2 is the failed-call case: the status button reads "重拨" and the tips start
        // hidden.
        TimeLineBean failed = new Gson().fromJson("{\"orderId\":1,\"status\":2}", TimeLineBean.class);
        WujiaDialogHost host = new WujiaDialogHost();
        SpecialTelephoneLineTipsFragment dialog = host.show(SpecialTelephoneLineTipsFragment.newInstance(failed));
        TextView status = dialog.getDialog().findViewById(R.id.stv_status);
        View tips = dialog.getDialog().findViewById(R.id.tv_tips);
        assertEquals("重拨", status.getText().toString());
        assertEquals(View.GONE, tips.getVisibility());
        host.click(dialog, R.id.stv_status);
        // The tips show right after the tap, before the server has answered.
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The toast appears only after the redial request returns, so the test waits for it before
        // checking the updated state.
        WujiaServerHost.waitFor(() -> WujiaDialogHost.lastToast() != null);
        assertEquals("success", WujiaDialogHost.lastToast());
        // The sheet's own entry is updated in place from 2 to 0, and the status button is hidden
        // in that state.
        assertEquals(0, dialog.data.getStatus());
        assertEquals(View.GONE, status.getVisibility());
    }
}
