/*
 * Shows a listener's orders as four ViewPager pages under a one-row grid of indicator tabs, two of
 * which carry order counts. initView builds the four list fragments and the tabs, and initData
 * starts the first count request. Tab clicks and page swipes both set the adapter's selected
 * position, so the tab row and the page stay in step. Counts are fetched again when the shared
 * order-status LiveData emits true, when event code 10026 or 10097 arrives, and on resume once a
 * first request has ended. Every count subscription is kept in one CompositeDisposable that is
 * cleared on destroy.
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
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.order.adapter.IndicatorAdapter;
import com.ralronex.wujiaxinli.module.order.bean.IndicatorBean;
import com.ralronex.wujiaxinli.module.order.bean.OrderCountResultBean;
import com.ralronex.wujiaxinli.module.order.ui.ListenOrderListFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import api.UserInfoApi;

import app.error.ApiException;

import event.EventMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.rx.observer.CommonSubscriber;

import pager.OrderPagerAdapter;

import app.util.ToastUtils;

import java.util.ArrayList;

@Route(path = "/wujia/mine/listener/listenorder")
public class ListenerListenOrderActivity extends BaseToolbarActivity {

    public ViewPager viewPager;
    public RecyclerView indicatorRecyclerView;
    public IndicatorAdapter indicatorAdapter;
    public OrderPagerAdapter pagerAdapter;

    /**
     * The same list object is handed to OrderPagerAdapter before any fragment is added. All four
     * are added before setAdapter, so the pager sees the full set on its first layout.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();// 初始化Fragment的数据源
    /**
     * Stays false until the first count request ends in success or error. onResume refetches only
     * after that point.
     */
    public boolean needReload;

    /**
     * doOnSubscribe adds each request's Disposable here, so onDestroy can cancel requests still in
     * flight before their callbacks reach the views.
     */
    private final CompositeDisposable orderCountDisposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData() {
        loadOrderCount();
    }

    /**
     * Fetches the counts on the IO thread and handles the result on the main thread. On success it
     * writes the unfinished count into tab 1 and the unsummarized count into tab 2. Tabs 0 and 3
     * keep the 0 they were built with.
     */
    private void loadOrderCount(){
        new UserInfoApi().getOrderCount("1")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        orderCountDisposables.add(disposable);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<OrderCountResultBean>>() {
                    @Override
                    public void onErrorResult(ApiException ex) {
                        // An error also sets the flag, so the next onResume retries the request.
                        needReload = true;
                        ToastUtils.showShortToast(context, ex.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<OrderCountResultBean> baseEntity) {
                        needReload = true;
                        if (baseEntity.getData() == null){
                            return;
                        }
                        // Indexes 1 and 2 need at least three items, and initTabs always supplies
                        // four. For example, unfinish=5 and unsummarize=2 give the tab counts [0,
                        // 5, 2, 0].
                        if (indicatorAdapter.getData() != null && indicatorAdapter.getData().size() > 0){
                            indicatorAdapter.getData().get(1).setCountNum(baseEntity.getData().getListenUnFinishCount());
                            indicatorAdapter.getData().get(2).setCountNum(baseEntity.getData().getListenUnSummarizeCount());
                            indicatorAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void initView() {
        setTitle3("倾听订单");
        indicatorRecyclerView = (RecyclerView) findViewById(R.id.rv_indicator);
        viewPager = findViewById(R.id.viewpager);

        //设置viewpager预加载的页面数量
        viewPager.setOffscreenPageLimit(3);
        //初始化viewpager的adapter
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments);

        //给fragment传递值
        Bundle bundle0 = new Bundle();
        bundle0.putInt("type", 0);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);

        // Page index 2 gets type 3 and page index 3 gets type 2. The type a fragment receives is
        // therefore not always its page position.
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 3);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 2);

        //给fragment传递想要的值
        ListenOrderListFragment mFragment1 = new ListenOrderListFragment();
        mFragment1.setArguments(bundle0);

        ListenOrderListFragment mFragment2 = new ListenOrderListFragment();
        mFragment2.setArguments(bundle1);

        ListenOrderListFragment mFragment3 = new ListenOrderListFragment();
        mFragment3.setArguments(bundle2);

        ListenOrderListFragment mFragment4 = new ListenOrderListFragment();
        mFragment4.setArguments(bundle3);

        fragments.add(mFragment1);
        fragments.add(mFragment2);
        fragments.add(mFragment3);
        fragments.add(mFragment4);

        viewPager.setAdapter(pagerAdapter);
        initTabs();

        findViewById(R.id.iv_feed_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_feed_back).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/wujia/mine/feedback")
                    .navigation(context);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The observer is bound to this activity's lifecycle. Only a true value triggers a
        // refetch.
        EventModel.getInstance().isOrderStatuesChange.observe(this, aBoolean -> {
            if (aBoolean) {
                loadOrderCount();
            }
        });
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        int code = message.getCode();
        if (code == 10026
                ||code == 10097){
            loadOrderCount();
        }
    }

    private void initTabs() {
        ArrayList<IndicatorBean> list = new ArrayList<>();
        list.add(new IndicatorBean("全部", 0));
        list.add(new IndicatorBean("未完成", 0));
        list.add(new IndicatorBean("未填小结", 0));
        list.add(new IndicatorBean("已结束", 0));

        // The span count equals the tab count (4), so all tabs sit in one row of equal-width
        // cells.
        GridLayoutManager manager = new GridLayoutManager(this, list.size());
        manager.setOrientation(GridLayoutManager.VERTICAL);
        indicatorRecyclerView.setLayoutManager(manager);
        indicatorAdapter = new IndicatorAdapter(list);

        indicatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                //会调用viewpager的onPageSelected
                indicatorAdapter.setSelectedPosition(position);
                indicatorAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(position);
            }
        });

        indicatorRecyclerView.setAdapter(indicatorAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }
            @Override
            public void onPageSelected(final int position) {
                //修改当前指示器
                indicatorAdapter.setSelectedPosition(position);
                indicatorAdapter.notifyDataSetChanged();
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload){
            loadOrderCount();
        }
    }

    @Override
    public void onDestroy() {
        // Pending count requests are disposed before the base class tears down, so no callback
        // fires into a destroyed screen.
        orderCountDisposables.clear();
        super.onDestroy();
    }
}
