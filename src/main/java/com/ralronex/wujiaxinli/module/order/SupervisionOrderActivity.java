/*
 * Shows the supervision-order screen: a ViewPager of three SupervisionOrderListFragment pages sits
 * under a one-row RecyclerView indicator labelled 全部, 未完成 and 已结束, and each page gets an int
 * "type" argument of 0, 1 or 2. The indicator position and the pager position use the same index,
 * so label i selects the fragment built with type i. Taps on the indicator move the pager, and
 * swipes on the pager move the indicator highlight, through two listeners that initIndicator sets
 * up. A toolbar feedback icon opens the feedback route.
 */
package com.ralronex.wujiaxinli.module.order;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.module.order.adapter.IndicatorAdapter;
import com.ralronex.wujiaxinli.module.order.bean.IndicatorBean;
import com.ralronex.wujiaxinli.module.order.ui.SupervisionOrderListFragment;

import pager.OrderPagerAdapter;

import java.util.ArrayList;

/**
 * ARouter opens this screen by this path string, so any caller that builds the route must use the
 * same text.
 */
@Route(path = "/wujia/mine/supervision/order")
public class SupervisionOrderActivity extends BaseToolbarActivity {

    public ViewPager viewPager;

    public RecyclerView indicatorView;
    public OrderPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public IndicatorAdapter indicatorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        setTitle3("督导订单");
        indicatorView = findViewById(R.id.rv_indicator);
        viewPager = findViewById(R.id.viewpager);
        // There are only three pages, so a limit of 3 keeps every page within reach of the current
        // one, and switching tabs never detaches a neighbouring page.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments);

        // The order in which the fragments are added below fixes each page's index: page 0 gets
        // type 0, page 1 type 1 and page 2 type 2, which matches the indicator labels.
        Bundle all = new Bundle();
        all.putInt("type", 0);
        Bundle ongoing = new Bundle();
        ongoing.putInt("type", 1);
        Bundle finished = new Bundle();
        finished.putInt("type", 2);

        SupervisionOrderListFragment allFragment = new SupervisionOrderListFragment();
        allFragment.setArguments(all);
        SupervisionOrderListFragment ongoingFragment = new SupervisionOrderListFragment();
        ongoingFragment.setArguments(ongoing);
        SupervisionOrderListFragment finishedFragment = new SupervisionOrderListFragment();
        finishedFragment.setArguments(finished);
        fragments.add(allFragment);
        fragments.add(ongoingFragment);
        fragments.add(finishedFragment);
        // The adapter is attached only after all three fragments are in the list it was given.
        viewPager.setAdapter(pagerAdapter);

        // initIndicator must run after viewPager is assigned, because both of its listeners call
        // into the pager.
        initIndicator();
        findViewById(R.id.iv_feed_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_feed_back).setOnClickListener(v -> {
            ARouter.getInstance().build("/wujia/mine/feedback")
                    .navigation(context);
        });
    }

    private void initIndicator() {
        ArrayList<IndicatorBean> indicatorBeans = new ArrayList<>();
        indicatorBeans.add(new IndicatorBean("全部", 0));
        indicatorBeans.add(new IndicatorBean("未完成", 0));
        indicatorBeans.add(new IndicatorBean("已结束", 0));
        // The span count equals the label count, so in a vertical grid all three labels share one
        // row in equal columns.
        GridLayoutManager config = new GridLayoutManager(this, indicatorBeans.size());
        config.setOrientation(RecyclerView.VERTICAL);
        indicatorView.setLayoutManager(config);
        indicatorAdapter = new IndicatorAdapter(indicatorBeans);
        indicatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both this click path and onPageSelected update the highlight, and
                // notifyDataSetChanged redraws every label so the old selection loses its
                // highlight.
                indicatorAdapter.setSelectedPosition(position);
                indicatorAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(position);
            }
        });
        indicatorView.setAdapter(indicatorAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicatorAdapter.setSelectedPosition(position);
                indicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }
}
