/*
 * Opens the my-courses page with a courseType extra and checks the first row of its list. Type 2
 * shows the user's course and type 0 a meditation, and each list holds one item. The shared
 * openList helper does the opening, the waiting and the layout, so both tests read an already
 * bound row.
 */
package com.ralronex.wujiaxinli.module.mycourse;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My courses (/wujia/mine/course): the signed-in user's courses (type 2) or meditations (other types). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCourseActivityTest {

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

    private RecyclerView openList(int courseType) throws Exception {
        MyCourseActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/mine/course").withInt("courseType", courseType), MyCourseActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        WujiaServerHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // measure(0, 0) passes UNSPECIFIED specs, and the explicit 1080 by 1920 layout makes the
        // list create and bind its view holders. Without it, findViewHolderForAdapterPosition(0)
        // could return null in the tests.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void courseTypeTwoListsOnlyTheUsersCourses() throws Exception {
        RecyclerView list = openList(2);
        // The cast relies on the page's adapter being a BaseQuickAdapter. getData gives the bound
        // list itself, not only the item count.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("情绪管理课", title.getText().toString());
    }

    @Test
    public void otherTypesListTheMeditations() throws Exception {
        RecyclerView list = openList(0);
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("睡前冥想", title.getText().toString());
    }
}
