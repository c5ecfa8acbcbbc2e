/*
 * Opens the VIP record screen for user one and checks that the list holds two entries, with the
 * expected title in the first row. The host server starts before each test and stops after it.
 * Signing in happens inside the test, before the screen opens.
 */
package com.ralronex.wujiaxinli.module.vip;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The VIP change record (/wujia/mine/viprecord): the signed-in user's changes, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipRecordActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    @Test
    public void showsOnlyTheSignedInUsersChangesNewestFirst() throws Exception {
        WujiaServerHost.signInUserOne(app);
        VipRecordActivity activity = WujiaServerHost.open(app, "/wujia/mine/viprecord", VipRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        WujiaServerHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates view holders only during layout, so without measuring and laying
        // it out at 1080 by 1920, findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("续费VIP会员", title.getText().toString());
    }
}
