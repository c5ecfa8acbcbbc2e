/*
 * Opens the listener's work board as seed user 2, saved here with userType 2 rather than through
 * signInUserTwo, against the replacement server. texts lays the decor view out at 1080 by 1920 and
 * gathers every TextView's text in it, depth first, so the test can wait for and check what the
 * board shows. The test walks the three type tabs. The first shows three order tabs and nickname 1
 * but not nickname 2. The second shows two order tabs and nickname 3. The third hides the order
 * tabs and lists the visits.
 */
package com.ralronex.wujiaxinli.module.brilalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.UserSession;

/** The listener's work board (/wujia/mine/brilalor): the orders of each type's tabs and the visits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrilaLorActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        UserSession.setToken("token-user-2");
        UserSession.saveUser(app, new Gson().fromJson("{\"userId\":2,\"userType\":2}", UserBean.class));
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    private static List<String> texts(View view) {
        // A RecyclerView adds its rows only during layout, so without this pass freshly loaded
        // rows would be missing from the texts.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A TextView is treated as a leaf and only its own text is taken; views that are neither
        // TextView nor ViewGroup add nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void theBoardListsEachTabsOrdersAndTheVisits() throws Exception {
        BrilaLorActivity activity = WujiaServerHost.open(app, "/wujia/mine/brilalor", BrilaLorActivity.class);
        View root = activity.getWindow().getDecorView();
        // waitFor returns at the first round where the name shows, so the board's first load has
        // arrived before the tabs are counted.
        WujiaServerHost.waitFor(() -> texts(root).contains("nickname 1"));
        assertEquals(3, activity.orderTabs.getTabCount());
        assertEquals("当日", activity.orderTabs.getTabAt(0).getText().toString());
        assertFalse(texts(root).contains("nickname 2"));

        // Selecting another type tab reloads the order tabs and the list, and the wait below holds
        // until the new rows appear.
        activity.typeTabs.getTabAt(1).select();
        WujiaServerHost.waitFor(() -> texts(root).contains("nickname 3"));
        assertEquals(2, activity.orderTabs.getTabCount());
        assertTrue(texts(root).contains("nickname 3"));

        activity.typeTabs.getTabAt(2).select();
        WujiaServerHost.waitFor(() -> texts(root).contains("visitor 2"));
        assertEquals(View.GONE, activity.orderTabs.getVisibility());
        assertTrue(texts(root).containsAll(List.of("visitor 1", "visitor 2")));
    }
}
