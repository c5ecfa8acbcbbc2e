package com.ralronex.wujiaxinli.module.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.weldemex.kuozhi.KuozhiServer;
import com.ralronex.wujiaxinli.module.dev.bean.MelleVexItemBean;
import com.ralronex.wujiaxinli.module.homemine.MainMineFragmentV2;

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

    private final Application app = server.app;

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.signInUserOne(app);
    }


    @Test
    public void anOptionShowsItsPageAndBackReturnsToTheOptions() {
        DevActivity dev = WujiaServerHost.open(app, "/wujia/main/mine/dev", DevActivity.class);
        WujiaServerHost.idle();
        DevFragment options = (DevFragment) dev.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView grid = options.rootView.findViewById(R.id.recycler_view);
        List<MelleVexItemBean> items = options.devAdapter.getData();
        int mine = -1;
        for (int i = 0; i < items.size(); i++) {
            if ("page_main_mine_page".equals(items.get(i).getmType())) {
                mine = i;
            }
        }
        grid.scrollToPosition(mine);
        WujiaServerHost.idle();
        grid.findViewHolderForAdapterPosition(mine).itemView.performClick();
        WujiaServerHost.idle();
        assertTrue(dev.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainMineFragmentV2);

        dev.onBackPressed();
        WujiaServerHost.idle();
        assertTrue(dev.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DevFragment);
        assertEquals(1, dev.getSupportFragmentManager().getBackStackEntryCount());
    }
}
