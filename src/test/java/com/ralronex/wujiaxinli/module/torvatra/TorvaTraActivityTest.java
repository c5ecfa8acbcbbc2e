/*
 * Opens the assessment list at /wujia/mine/metal. It checks that the unfinished tab, found among
 * the fragment manager's fragments, lists one record whose title view shows the seeded scale name.
 * The pager adapter must first report two pages, and that fragment must exist and hold data. This
 * is why the second wait calls firstPage twice and checks it against null before reading it.
 */
package com.ralronex.wujiaxinli.module.torvatra;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My assessments (/wujia/mine/metal): unfinished and finished tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TorvaTraActivityTest {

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
    public void theUnfinishedTabListsTheUsersUnfinishedRecord() throws Exception {
        TorvaTraActivity activity = WujiaServerHost.open(app, "/wujia/mine/metal", TorvaTraActivity.class);
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        // Both tabs are waited for before the fragment is looked up, so the lookup does not run
        // against an empty pager.
        WujiaServerHost.waitFor(() -> pager.getAdapter().getItemCount() == 2);
        WujiaServerHost.waitFor(() -> firstPage(activity) != null && firstPage(activity).adapter.getData().size() > 0);
        TorvaTraListFragment page = firstPage(activity);
        assertEquals(1, page.adapter.getData().size());
        RecyclerView list = page.recyclerView;
        list.measure(0, 0);
        // Layout creates the first row's view holder, whose title view is read below.
        list.layout(0, 0, 1080, 1920);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("焦虑自评量表", title.getText().toString());

    }

    /**
     * Returns the list fragment whose presenter2 keyword is "0", which this test treats as the
     * unfinished tab. It returns null while no such fragment is attached, and the wait above
     * allows for that.
     */
    private static TorvaTraListFragment firstPage(TorvaTraActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Calling equals on the literal keeps a null keyword from throwing.
            if (f instanceof TorvaTraListFragment && "0".equals(((TorvaTraListFragment) f).presenter2.keyword)) {
                return (TorvaTraListFragment) f;
            }
        }
        return null;
    }
}
