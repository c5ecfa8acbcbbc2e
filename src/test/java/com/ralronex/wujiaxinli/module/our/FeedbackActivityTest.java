/*
 * Drives the feedback screen against the test server, signed in as seed user one, with the server
 * started before each test and stopped after it. The test first commits with text and contact
 * filled but no type chosen, and expects a rejection toast with the screen still open. It then
 * selects the second type row and commits again, and expects the screen to finish with a success
 * toast.
 */
package com.ralronex.wujiaxinli.module.our;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

/** Feedback (/wujia/mine/feedback): a type, the text and a contact, then it goes to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackActivityTest {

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
    public void feedbackNeedsATypeThenIsSubmitted() throws Exception {
        FeedbackActivity activity = WujiaServerHost.open(app, "/wujia/mine/feedback", FeedbackActivity.class);
        // The type list fills only after the screen opens, so the exact count of two seeded types
        // is checked once the adapter is non-empty.
        WujiaServerHost.waitFor(() -> activity.typeAdapter.getItemCount() > 0);
        assertEquals(2, activity.typeAdapter.getItemCount());

        activity.contentEdit.setText("播放页面偶尔卡住");
        activity.contactEdit.setText("13800000001");
        // No type is chosen yet, so this commit must be refused even though text and contact are
        // set. isFinishing staying false shows nothing was sent.
        activity.findViewById(R.id.commitTv).performClick();
        assertEquals("请选择反馈类型", WujiaDialogHost.lastToast());
        assertFalse(activity.isFinishing());

        // Measuring and laying out the RecyclerView creates its row views. Without this,
        // findViewHolderForAdapterPosition returns null and the click below throws.
        activity.typeRecyclerView.measure(0, 0);
        activity.typeRecyclerView.layout(0, 0, 1080, 400);
        // Position 1 is the second type, so both curTypeName and that item's selected flag must
        // follow the click.
        activity.typeRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("name 2", activity.curTypeName);
        assertTrue(activity.typeAdapter.getData().get(1).isSelected());

        activity.findViewById(R.id.commitTv).performClick();
        // Success shows as the screen finishing, which happens only after the server answers, so
        // the test waits for it before reading the toast.
        WujiaServerHost.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("提交成功", WujiaDialogHost.lastToast());
    }
}
