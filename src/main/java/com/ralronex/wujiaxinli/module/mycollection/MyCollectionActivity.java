/*
 * Builds the collection screen: a tab strip above a ViewPager2 in which each page is one
 * collection list. initView creates the view model, the pager adapter and the tab adapter, and
 * initData relies on them, so initView has to run first. When the tab list arrives, observeTabs
 * passes it to both the tab adapter and the pager adapter, keeping tabs and pages in step.
 */
package com.ralronex.wujiaxinli.module.mycollection;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import app.collection.CollectionTabsViewModel;
import collectiontab.CollectionPagerAdapter;
import collectiontab.CollectionTabAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.commonlib.utils.MagicIndicatorHelper;
import com.ralronex.wujiaxinli.commonlib.view.magicindicator.CommonNavigatorNew;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.mycollection.bean.CollectionTabBean;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Route(path = "/wujia/mine/mycollection")
@PageNeedLogin
public class MyCollectionActivity extends BaseToolbarActivity {

    public MagicIndicator magicIndicator;
    public ViewPager2 viewPager;
    public CollectionPagerAdapter pagerAdapter;

    /**
     * Scoped to the activity through ViewModelProviders, so the tab list belongs to this screen.
     */
    public CollectionTabsViewModel viewModel;
    public CollectionTabAdapter tabAdapter;

    public final void observeTabs() {
        viewModel.listData.observe(this, (List<CollectionTabBean> collectionData) -> {
            // The strip is hidden when there are zero tabs or one tab; for example, a single tab
            // gives GONE.
            magicIndicator.setVisibility(collectionData.size() > 1 ? View.VISIBLE : View.GONE);

            // bindTabs takes the new list and notifyTabsChanged redraws the strip from it.
            tabAdapter.bindTabs(collectionData);
            tabAdapter.notifyTabsChanged();

            pagerAdapter.setPages(collectionData, true);
            if (collectionData.size() > 1) {
                // Move to the second page and back to the first
                viewPager.setCurrentItem(1);
                viewPager.setCurrentItem(0);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initData() {
        // The observer is registered before loadTabs starts the request that feeds listData.
        observeTabs();
        viewModel.loadTabs();
    }

    @Override
    public void initView() {
        setTitle3("我的收藏");
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewpager);

        viewModel = ViewModelProviders.of(this).get(CollectionTabsViewModel.class);

        pagerAdapter = new CollectionPagerAdapter(this);
        // The pager has its adapter before initNavigator binds the indicator to it.
        viewPager.setAdapter(pagerAdapter);
        initNavigator();
    }

    public final void initNavigator() {
        CommonNavigatorNew commonNavigator = new CommonNavigatorNew(activity);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);

        // The tab adapter gets both the indicator and the pager along with this activity.
        tabAdapter = new CollectionTabAdapter(this, magicIndicator, viewPager);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that the strip follows page changes.
        MagicIndicatorHelper.bindViewPager2(magicIndicator, viewPager);
    }

}
