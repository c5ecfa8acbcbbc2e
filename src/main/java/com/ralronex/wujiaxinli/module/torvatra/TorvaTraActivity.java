/*
 * Shows a tabbed screen: a MagicIndicator tab bar above a ViewPager2, both fed from the tab list
 * that TaskTabViewModel loads. initData observes and loads through the view model and adapters
 * that initView creates, so initView has to run first. When the list arrives, the navigator
 * adapter and the pager adapter receive the same list, which keeps tab positions and pages
 * aligned.
 */
package com.ralronex.wujiaxinli.module.torvatra;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.commonlib.utils.MagicIndicatorHelper;
import com.ralronex.wujiaxinli.commonlib.view.magicindicator.CommonNavigatorNew;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.torvatra.bean.TabBean;

import java.util.List;

import torvatra.TaskTabViewModel;
import metaltab.TorvaTraNavigatorAdapter;
import metaltab.TorvaTraPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

@PageNeedLogin
@Route(path = "/wujia/mine/metal")
public class TorvaTraActivity extends BaseToolbarActivity {

    public MagicIndicator magicIndicator;
    public ViewPager2 viewPager;
    public TorvaTraPagerAdapter pagerAdapter;
    public TorvaTraNavigatorAdapter navigatorAdapter;

    public TaskTabViewModel viewModel;

    private void observeTabs() {
        viewModel.listData.observe(this, new Observer<List<TabBean>>() {
            @Override
            public void onChanged(List<TabBean> tabBeans) {
                // One tab needs no switcher, and an empty list hides the bar as well.
                magicIndicator.setVisibility((tabBeans.size() > 1) ? View.VISIBLE : View.GONE);
                navigatorAdapter.setTabs(tabBeans);
                navigatorAdapter.notifyDataSetChanged();

                pagerAdapter.setTabs(tabBeans, true);
                if (tabBeans.size() > 1) {
                    // Switching to page 1 and back to 0 fires the pager's page-change handling and
                    // leaves it on the first tab. This is skipped for a single tab, which has no
                    // page 1.
                    viewPager.setCurrentItem(1);
                    viewPager.setCurrentItem(0);
                }

            }
        });
    }

    private void setupNavigator() {
        CommonNavigatorNew navigator = new CommonNavigatorNew(activity);
        navigator.setSkimOver(true);
        navigator.setAdjustMode(true);
        // Both the navigator adapter and bindViewPager2 take the pager found in initView, so
        // setupNavigator must be called after viewPager is assigned.
        navigatorAdapter = new TorvaTraNavigatorAdapter(this, magicIndicator, viewPager);
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        MagicIndicatorHelper.bindViewPager2(magicIndicator, viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multiple_page;
    }

    @Override
    public void initData() {
        observeTabs();
        viewModel.loadTabs();
    }

    @Override
    public void initView() {
        setTitle3(getString(R.string.my_metal));
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewpager);
        // Keeps two pages alive on each side of the current one, so nearby tabs keep their views
        // while the user swipes.
        viewPager.setOffscreenPageLimit(2);

        viewModel = ViewModelProviders.of(this).get(TaskTabViewModel.class);
        pagerAdapter = new TorvaTraPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        setupNavigator();
        findViewById(R.id.toolbar_layout).setBackgroundColor(Color.WHITE);
    }

}
