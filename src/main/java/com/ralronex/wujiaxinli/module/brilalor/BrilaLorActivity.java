/*
 * Builds the work board from two rows of tabs. Three fixed type tabs sit on top, and below them
 * are order tabs that OrderTabsViewModel builds for the chosen order type, each shown by a
 * BoardListFragment in a ViewPager2. The third type tab hides the order tabs and pager and instead
 * shows a visits BoardListFragment in its own container, added only once. BrilaLorViewModel loads
 * the board, and only its failures reach the user, as a toast. initView must run before initData,
 * because initData uses the view models and showType uses the views that initView looks up.
 */
package com.ralronex.wujiaxinli.module.brilalor;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.module.brilalor.bean.OrderPassInfo;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;

import app.brilalor.BrilaLorViewModel;
import app.brilalor.OrderTabsViewModel;
import app.util.ToastUtils;
import base.BaseTabPagerAdapter;

/**
 * The listener's work board (opened from the mine page and the developer page): the board, its
 * orders of the two order types, each in the tabs that OrderTabsViewModel builds for the type, and
 * the visits to the listener's page.
 */
@Route(path = "/wujia/mine/brilalor")
@PageNeedLogin
public class BrilaLorActivity extends BaseToolbarActivity {

    public TabLayout typeTabs;
    public TabLayout orderTabs;
    public ViewPager2 viewPager;
    public View browsingContainer;
    public BrilaLorViewModel boardViewModel;
    public OrderTabsViewModel tabsViewModel;
    /**
     * Refilled through setTabs each time the tabs view model publishes a new list.
     */
    public final OrderPagerAdapter pagerAdapter = new OrderPagerAdapter();

    /** One page of orders per tab; a page stays with its type and tab number. */
    public class OrderPagerAdapter extends BaseTabPagerAdapter<OrderPassInfo> {
        OrderPagerAdapter() {
            super(BrilaLorActivity.this);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page is a new fragment bound to its pass; the item id below lets the pager tell
            // pages apart.
            return BoardListFragment.newInstance(items.get(position));
        }

        String getTitle(int position) {
            return items.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            // Packs the type and tab number into one id: type 1, tab 3 gives 103. Ids stay
            // distinct across types as long as tab numbers stay below 100, and switching type
            // changes every id, so the old type's pages are not reused for the new tabs.
            return items.get(position).getType() * 100L + items.get(position).getTabNum();
        }

        @Override
        public boolean containsItem(long itemId) {
            // Must agree with getItemId; it scans the current tabs in order.
            for (int i = 0; i < items.size(); i++) {
                if (getItemId(i) == itemId) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brila_lor;
    }

    @Override
    public void initView() {
        setTitle3("工作台");
        typeTabs = findViewById(R.id.type_tabs);
        orderTabs = findViewById(R.id.order_tabs);
        viewPager = findViewById(R.id.viewpager);
        browsingContainer = findViewById(R.id.browsing_container);
        boardViewModel = ViewModelProviders.of(this).get(BrilaLorViewModel.class);
        tabsViewModel = ViewModelProviders.of(this).get(OrderTabsViewModel.class);
        viewPager.setAdapter(pagerAdapter);
        // The mediator reads each title through the adapter, so the order tabs always follow the
        // pager's current pages.
        new TabLayoutMediator(orderTabs, viewPager, (tab, position) -> tab.setText(pagerAdapter.getTitle(position))).attach();
        // Positions 0 and 1 are the two order types and 2 is the visits list, which is the
        // numbering showType expects.
        for (String title : new String[]{"待服务订单", "已服务订单", "浏览记录"}) {
            typeTabs.addTab(typeTabs.newTab().setText(title));
        }
        // Only a new selection changes the view; reselecting the current tab does nothing.
        typeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initData() {
        // Each tab list that buildTabs produces replaces the pager's tabs.
        tabsViewModel.listData.observe(this, passes -> pagerAdapter.setTabs(passes, true));
        boardViewModel.detailLiveData.observe(this, result -> {
            if (!result.isSuccess()) {
                ToastUtils.showShortToast(this, result.getMessage());
            }
        });
        // The board result is used here only to report a failure.
        boardViewModel.loadBrilaLor();
        // Called directly because the first tab was added before the listener existed, so
        // selecting it never reached showType.
        showType(0);
    }

    /** Order types 0 and 1 show their tabs' orders; the last tab shows the visits. */
    public final void showType(int position) {
        // Position 2 is the visits tab; any other position is passed on as an order type.
        boolean browsing = position == 2;
        orderTabs.setVisibility(browsing ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(browsing ? View.GONE : View.VISIBLE);
        browsingContainer.setVisibility(browsing ? View.VISIBLE : View.GONE);
        if (!browsing) {
            tabsViewModel.buildTabs(position);
        } else if (getSupportFragmentManager().findFragmentById(R.id.browsing_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.browsing_container, BoardListFragment.newInstance(null)).commit();
        }
    }
}
