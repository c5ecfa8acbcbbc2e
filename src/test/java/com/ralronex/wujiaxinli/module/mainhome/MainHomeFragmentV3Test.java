/*
 * Loads the home fragment in a bare AppCompatActivity against the KuozhiServer rule's seeded data.
 * The tests cover the columns, categories and listener-tag pages built from the response, an entry
 * opening its page, the filter dialog switching tabs and narrowing the listener list by gender,
 * and a failed first load showing the error page. Each test waits for the first column before
 * checking, because the content loads after the fragment is added.
 */
package com.ralronex.wujiaxinli.module.mainhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.weldemex.kuozhi.KuozhiServer;
import com.ralronex.wujiaxinli.module.dialog.HomeDataFilterDialog;
import com.ralronex.wujiaxinli.module.mainhome.ui.RecommendListFragmentV3;
import com.ralronex.wujiaxinli.module.mainhome.view.PositiveMeditationView;
import com.ralronex.wujiaxinli.module.mainhome.view.SelectedConfidencesView;
import com.ralronex.wujiaxinli.module.our.RecommendListenerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

/** The home tab: its blocks and listener tabs come from the server; an entry opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainHomeFragmentV3Test {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * The rule supplies the app, so the server is set up around every test.
     */
    private final Application app = server.app;


    /**
     * Creates a plain host activity and adds a new home fragment to its content view. commitNow
     * makes the fragment's views exist before this method returns, so tests can read them at once.
     */
    private MainHomeFragmentV3 openHome() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainHomeFragmentV3 home = MainHomeFragmentV3.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    @Test
    public void theHomeTabLoadsItsColumnsAndTabsAndAnEntryOpensItsPage() throws Exception {
        MainHomeFragmentV3 home = openHome();
        // The columns arrive from the server; the first child in the top layout marks the end of
        // the load.
        WujiaServerHost.waitFor(() -> home.topLayout.getChildCount() > 0);

        // the seed's four known columns in its order; the unknown column type is skipped
        assertEquals(4, home.topLayout.getChildCount());
        assertTrue(home.topLayout.getChildAt(0) instanceof SelectedConfidencesView);
        assertTrue(home.topLayout.getChildAt(1) instanceof PositiveMeditationView);
        // one row of the hot categories (the seed has five), one page per listener tag
        assertEquals(4, home.categoryAdapter.getItemCount());
        // The pager holds one page per listener tag, and the seed has two.
        assertEquals(2, home.pagerAdapter.getItemCount());
        assertEquals("情绪压力", home.searchHintLayout.getCurrentText());
        assertEquals(View.VISIBLE, home.refreshLayout.getVisibility());

        // the selected confidings' entry leads to the quick recommendation of listeners
        ViewGroup entries = home.topLayout.getChildAt(0).findViewById(R.id.ll_column_items);
        entries.getChildAt(0).performClick();
        WujiaServerHost.idle();
        // The first started intent must be for the recommendation screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendListenerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFilterDialogHandsBackTheChosenTab() throws Exception {
        MainHomeFragmentV3 home = openHome();
        WujiaServerHost.waitFor(() -> home.topLayout.getChildCount() > 0);
        assertEquals(0, home.viewPager.getCurrentItem());

        home.rootView.findViewById(R.id.iv_category).performClick();
        WujiaServerHost.idle();
        // The dialog is taken as the latest one shown, which here is the one the category icon
        // opened.
        HomeDataFilterDialog dialog = (HomeDataFilterDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView tabs = dialog.findViewById(R.id.rv_tab);
        assertEquals(2, tabs.getAdapter().getItemCount());
        // Tapping tab 1 must close the dialog and move the home pager from 0 to 1.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        WujiaServerHost.idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    @Test
    public void aFailedFirstLoadShowsTheErrorPage() throws Exception {
        // The server is stopped before the fragment opens, so the first load fails. The error
        // layout must show and the refresh layout stay hidden.
        ReplacementServer.stop();
        MainHomeFragmentV3 home = openHome();
        WujiaServerHost.waitFor(() -> home.pageStatuesLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, home.pageStatuesLayout.getVisibility());
        assertEquals(View.GONE, home.refreshLayout.getVisibility());
    }

    @Test
    public void aGenderChosenInTheFilterDialogFiltersTheListenerList() throws Exception {
        MainHomeFragmentV3 home = openHome();
        WujiaServerHost.waitFor(() -> home.topLayout.getChildCount() > 0);
        home.rootView.findViewById(R.id.iv_category).performClick();
        WujiaServerHost.idle();
        HomeDataFilterDialog dialog = (HomeDataFilterDialog) ShadowDialog.getLatestDialog();
        // This switch brings up the option list whose second row is the gender option the next
        // step picks.
        dialog.findViewById(R.id.tv_choice_3).performClick();
        WujiaServerHost.idle();
        RecyclerView options = dialog.findViewById(R.id.optionRv);
        // the second gender option (id 2); only the seed's second listener has userSex 2
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        WujiaServerHost.idle();

        RecommendListFragmentV3 list = (RecommendListFragmentV3) home.getChildFragmentManager().findFragmentByTag("f1"); // the first tag (id 1)
        // The filtered list reloads from the server; the wait ends when only the one matching
        // listener is left.
        WujiaServerHost.waitFor(() -> list.adapter.getData().size() == 1);
        assertEquals(1, list.adapter.getData().size());
        assertEquals(2, list.adapter.getData().get(0).getId());
    }
}
