/*
 * Checks the developer screen, opened through ARouter with a KuozhiServer rule that routes, with
 * seed user 1 signed in before each test. tapOption opens the screen and finds the option of the
 * given type in the adapter data of the DevFragment in the container. It then scrolls the grid so
 * that row is bound and clicks it. The tests check which fragment then fills the container, that
 * back returns to the options, and that the permission page toasts its state and starts a
 * notification settings activity.
 */
package com.ralronex.wujiaxinli.module.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.weldemex.kuozhi.KuozhiServer;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.module.dev.bean.FragmentPageBean;
import com.ralronex.wujiaxinli.module.dev.bean.MelleVexItemBean;
import com.ralronex.wujiaxinli.module.homemine.MainMineFragmentV2;
import com.ralronex.wujiaxinli.module.mainhome.MainHomeFragmentV3;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The developer screen: its options, and an option that shows another page in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * Must stay below server, since it reads the rule's application while fields are initialised.
     */
    private final Application app = server.app;

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.signInUserOne(app);
    }


    /** Opens the developer page and taps the option of the given type. */
    private DevActivity tapOption(String type) {
        DevActivity dev = WujiaServerHost.open(app, "/wujia/main/mine/dev", DevActivity.class);
        WujiaServerHost.idle();
        // The options are the DevFragment that the activity places in R.id.container.
        DevFragment options = (DevFragment) dev.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView grid = options.rootView.findViewById(R.id.recycler_view);
        List<MelleVexItemBean> items = options.devAdapter.getData();
        // The loop keeps the last position whose type matches; it stays -1 if none matches.
        int option = -1;
        for (int i = 0; i < items.size(); i++) {
            if (type.equals(items.get(i).getmType())) {
                option = i;
            }
        }
        // Scrolling first makes the grid bind a view holder for that position, because a row off
        // screen has none to click.
        grid.scrollToPosition(option);
        WujiaServerHost.idle();
        // Clicking the row's itemView runs the adapter's click handling as a tap would.
        grid.findViewHolderForAdapterPosition(option).itemView.performClick();
        WujiaServerHost.idle();
        return dev;
    }

    @Test
    public void anOptionShowsItsPageAndBackReturnsToTheOptions() {
        DevActivity dev = tapOption("page_main_mine_page");
        assertTrue(dev.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainMineFragmentV2);

        dev.onBackPressed();
        WujiaServerHost.idle();
        assertTrue(dev.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DevFragment);
        // One entry remains after going back, so the options page was itself added as a back stack
        // entry.
        assertEquals(1, dev.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theNewHomeOptionShowsTheHomePage() {
        DevActivity dev = tapOption("open_home_main_v2");
        assertTrue(dev.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainHomeFragmentV3);
    }

    @Test
    public void thePermissionPageReportsTheNotificationStateAndOpensItsSettings() {
        DevActivity dev = WujiaServerHost.open(app, "/wujia/main/mine/dev", DevActivity.class);
        // showPage is called directly with the fragment's name, skipping the grid.
        dev.showPage(new FragmentPageBean("PermissionRequestFragment"));
        WujiaServerHost.idle();
        PermissionRequestFragment page = (PermissionRequestFragment)
                dev.getSupportFragmentManager().findFragmentById(R.id.container);
        page.getView().findViewById(R.id.tv_request_notification).performClick();
        WujiaServerHost.idle();
        // The toast text doubles as the failure message, so a failed check shows what was toasted.
        assertTrue(WujiaDialogHost.lastToast(), WujiaDialogHost.lastToast().startsWith("isOpen="));
        // Only a NOTIFICATION substring in the action is checked, so any notification settings
        // action passes.
        assertTrue(shadowOf(app).getNextStartedActivity().getAction().contains("NOTIFICATION"));

        page.getView().findViewById(R.id.tv_request_background_running).performClick();
        // No idle comes before this read, so the toast must be shown during the click itself.
        assertEquals("isBackgroundRunning=false", WujiaDialogHost.lastToast());
    }
}
