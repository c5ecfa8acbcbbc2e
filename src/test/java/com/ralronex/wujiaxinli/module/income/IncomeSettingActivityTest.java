/*
 * Exercises the income setting page against the local test server, signing user 1 in before each
 * test and stopping the server after it. The test opens the page by its route and waits for the
 * price inputs that the page builds from the server's goods. It then edits the first price, saves,
 * and opens the page again to see the new value come back from the server.
 */
package com.ralronex.wujiaxinli.module.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The listener's prices (/wujia/mine/incomesetting): the goods' prices, saved and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IncomeSettingActivityTest {

    private static final String PATH = "/wujia/mine/incomesetting";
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
    public void aSavedPriceIsShownNextTime() throws Exception {
        IncomeSettingActivity activity = WujiaServerHost.open(app, PATH, IncomeSettingActivity.class);
        // priceInputs stays empty until the server's reply is handled, so the test polls on its
        // size instead of reading at once.
        WujiaServerHost.waitFor(() -> activity.priceInputs.size() > 0);
        assertEquals(2, activity.priceInputs.size());
        assertEquals("语音倾诉 15分钟", ((TextView) activity.priceContainer.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("30", activity.priceInputs.get(0).getText().toString());
        activity.priceInputs.get(0).setText("45");
        activity.findViewById(R.id.tv_save).performClick();
        // The page finishing is the sign that the save went through, and it must come before the
        // page is opened a second time.
        WujiaServerHost.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());

        IncomeSettingActivity again = WujiaServerHost.open(app, PATH, IncomeSettingActivity.class);
        WujiaServerHost.waitFor(() -> again.priceInputs.size() > 0);
        assertEquals("45", again.priceInputs.get(0).getText().toString());
        // The second price was not edited, so it keeps the value from the seed.
        assertEquals("20", again.priceInputs.get(1).getText().toString());
    }
}
