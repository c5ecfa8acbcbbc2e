/*
 * Drives the report screen, opened through an ARouter postcard that carries teacherId 2. The
 * submit button stays disabled until a type is picked. Once the first type row is picked, a
 * two-character reason still gets a toast on submit, and only a longer reason is sent. After that
 * the success container shows and the submit button is gone. The server starts with a seed sign-in
 * before each test and stops after it.
 */
package com.ralronex.wujiaxinli.module.our;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reporting a listener (/wujia/mine/informon): a type and at least five words, then the success view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InformOnActivityTest {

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
    public void aReportNeedsATypeAndFiveWordsThenShowsSuccess() throws Exception {
        InformOnActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/mine/informon").withString("teacherId", "2"), InformOnActivity.class);
        WujiaServerHost.waitFor(() -> activity.typeAdapter.getItemCount() > 0);
        assertEquals(2, activity.typeAdapter.getItemCount());
        // With no type chosen the button is disabled, so the length rule can only be reached after
        // a type is picked.
        assertFalse(activity.submitBtn.isEnabled());

        // Layout gives the type rows view holders, which the click on position 0 needs.
        activity.typeRecycler.measure(0, 0);
        activity.typeRecycler.layout(0, 0, 1080, 400);
        activity.typeRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Two characters are below the five-character minimum. The button is already enabled by
        // the type choice, so the length rule is applied on click and answers with a toast.
        activity.causeInput.setText("太短");
        assertTrue(activity.submitBtn.isEnabled());
        activity.submitBtn.performClick();
        assertEquals("请填写最少5个字的内容", WujiaDialogHost.lastToast());

        activity.causeInput.setText("聊天时多次出言不逊");
        activity.submitBtn.performClick();
        View success = activity.findViewById(R.id.successContainer);
        // The success view appears only after the server replies, so the test waits for VISIBLE
        // before checking it together with the hidden submit button.
        WujiaServerHost.waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals(View.GONE, activity.submitBtn.getVisibility());
    }
}
