/*
 * Shows a paged list of teachers for one category id and tab position, filtered by choices held in
 * an activity-scoped CourseFilterViewModel. onContentReady turns the shared filter selections into
 * query arguments for presenter2.loadTeachers, and the listData and pageState observers fill,
 * clear or mark the adapter as failed. The requesting flag links onResume and resetAndReload:
 * resuming starts a load only if none was started since the last reset, and a refresh from the
 * shared model clears the list, resets the page to 1 and reloads. The fragment also drives an
 * unpaid-order floating view from EventModel data, and a quick-recommend button that stays visible
 * until the shared model's loaded flag is set.
 */
package com.ralronex.wujiaxinli.module.meditation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.commonlib.view.FastRecommendFloatView;
import com.ralronex.wujiaxinli.commonlib.view.OrderUnFinishFloatView;
import com.ralronex.wujiaxinli.module.mainhome.adapter.HomeTeacherAdapterV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.order.bean.FirstUnPayOrderResultBean;

import app.util.DensityUtils;
import app.util.FormatUtils;
import app.util.LoadMoreHelper;
import app.util.RouteNavigator;
import app.lesson.CourseFilterViewModel;
import app.lesson.TeacherListViewModel;

import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import mp.AnalyticsTracker;

import recommend.FastRecommendLauncher;

import decoration.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class TeacherListFragment extends BaseListFragment<TeacherListViewModel> {
    /**
     * 订单浮层View
     */
    public OrderUnFinishFloatView orderFloatView;
    /**
     * Latest unpaid order pushed by EventModel; while null, tapping the order float view does
     * nothing.
     */
    public FirstUnPayOrderResultBean firstUnPayOrder;

    /**
     * Sets sharedViewModel as a side effect, so it stays null until this runs, which is why later
     * methods check it for null. Scoping it to the activity lets sibling fragments share one
     * filter state, while the list model is scoped to this fragment.
     */
    @Override
    public TeacherListViewModel providePresenter() {
        sharedViewModel = ViewModelProviders.of(getActivity())
                .get(CourseFilterViewModel.class);
        return ViewModelProviders.of(this).get(TeacherListViewModel.class);
    }

    public CourseFilterViewModel sharedViewModel;
    public HomeTeacherAdapterV3 teacherAdapter;
    /**
     * Stays -1 when no arguments are given; otherwise it is the default subSkuId for requests and
     * the value sent with the page-load analytics event.
     */
    public int dataId = -1;
    public boolean eventSent = false;
    public boolean pendingRefresh = true;
    /**
     * Tab position from the arguments, used to look up this tab's sub-selection in the shared
     * filter model.
     */
    public int position = 0;
    /**
     * Set by every onContentReady and cleared only in resetAndReload, so onResume does not refetch
     * while a list is already loaded.
     */
    public boolean requesting = false;
    /**
     * Holds the ids from the most recent batch only, because it is cleared and refilled on each
     * result. It is sent with the next request and emptied when a request starts at page 1.
     */
    public List<Integer> teacherIds = new ArrayList<>();

    /**
     * Keys "data" and "position" must match what onCreate reads back.
     */
    public static TeacherListFragment newInstance(final int dataId, final int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("data", dataId);
        bundle.putInt("position", position);
        TeacherListFragment teacherListFragment = new TeacherListFragment();
        teacherListFragment.setArguments(bundle);
        return teacherListFragment;
    }

    /**
     * Clears the rows, resets to page 1 and clears requesting. If the fragment is not resumed, the
     * next onResume performs the load, because requesting is now false.
     */
    public final void resetAndReload(final Boolean refreshRequested) {
        if (null != teacherAdapter) teacherAdapter.setNewData(null);
        if (null != TeacherListFragment.this.presenter2) TeacherListFragment.this.presenter2.page = 1;
        setPageStatus(2);
        requesting = false;
        if (isResumed()) {
            onContentReady();
        }
    }

    @Override
    public void initData() {
        // 未支付订单变化时刷新浮层头像
        EventModel.getInstance().firstUnPayOrderResultBean.
                observe(this, new Observer<FirstUnPayOrderResultBean>() {
                    @Override
                    public void onChanged(FirstUnPayOrderResultBean firstUnPayOrderResultBean) {
                        firstUnPayOrder = firstUnPayOrderResultBean;
                        if (firstUnPayOrder != null) {
                            // Only the avatar is updated here; visibility is controlled by the
                            // countdown observer below.
                            orderFloatView.setTeacherIcon(firstUnPayOrder.getTeacherIcon());
                        }
                    }
                });
        EventModel.getInstance().lastedOrderSurplusTime.
                observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // A positive remaining time shows the float view with a colon-formatted
                        // countdown, and zero or below hides it.
                        if (integer > 0) {
                            if (orderFloatView.getVisibility() == View.GONE) {
                                orderFloatView.setVisibility(View.VISIBLE);
                            }
                            orderFloatView.setCountdownText(FormatUtils.formatDurationColon(integer));

                        } else {
                            orderFloatView.setVisibility(View.GONE);
                        }
                    }
                });
        presenter2.listData.observe(this, new Observer<List<TeacherInfoBean>>() {
            @Override
            public void onChanged(List<TeacherInfoBean> teacherInfoBeans) {
                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, teacherAdapter);
                // Page 1 means a fresh result, so old rows are dropped first; any later page is
                // appended to the rows already shown. For example, if page 1 gave teachers 3 and
                // 5, teacherIds becomes [3, 5] and is sent with the page 2 request.
                if (1 == presenter2.page) teacherAdapter.getData().clear();
                if (teacherInfoBeans != null) {
                    teacherAdapter.getData().addAll(teacherInfoBeans);
                    teacherIds.clear();
                    for (TeacherInfoBean teacherInfoBean : teacherInfoBeans) {
                        teacherIds.add(teacherInfoBean.getId());
                    }
                }
                teacherAdapter.notifyDataSetChanged();
                // Load-more is finished only once no more pages remain.
                if (!presenter2.hasMore) {
                    LoadMoreHelper.finishLoadMore(teacherAdapter, presenter2.page);
                }
                // Fires the analytics event on the first result only, for each fragment instance.
                trackPageLoadOnce();
            }
        });

        presenter2.pageState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                setPageStatus(state);
                // State 1 takes the failure path. On the first page the list is emptied; on later
                // pages the status is changed to 4 so the rows already loaded stay visible. In
                // both cases load-more is marked as failed.
                if (1 == state) {
                    if (1 == presenter2.page) {
                        teacherAdapter.getData().clear();
                        teacherAdapter.notifyDataSetChanged();
                    } else {
                        setPageStatus(4);
                    }
                    teacherAdapter.loadMoreFail();
                }

                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, teacherAdapter);
            }
        });
        // Any refresh signal from the shared filter model restarts this list from the first page.
        sharedViewModel.refreshLiveData.observe(this, (aBoolean -> resetAndReload(aBoolean)));
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        orderFloatView = view.findViewById(R.id.cl_order_un_pay_container);
        orderFloatView.setOnInnerClickListener(new OrderUnFinishFloatView.OnInnerClickListener() {
            @Override
            public void onInnerClick() {
                // Opens the order details route with the order id as "orderId", and only when an
                // unpaid order is known.
                if (firstUnPayOrder != null) {
                    ARouter.getInstance()
                            .build("/wujia/mine/confideOrderDetails")
                            .withInt("orderId", firstUnPayOrder.getId())
                            .navigation(context);
                }
            }
        });
        // Looked up from the root view rather than this fragment's layout.
        FastRecommendFloatView fastRecommendView = (FastRecommendFloatView) findRootViewById(R.id.fast_recommend);
        fastRecommendView.setOnClickListener(v -> onFastRecommendClick(v));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hidden and collapsed once the shared model is loaded or when no recommend info
                // exists; otherwise it expands while the list is idle and collapses while
                // scrolling.
                if (sharedViewModel.loaded || TextUtils.isEmpty(FastRecommendLauncher.getRecommendInfo())) {
                    fastRecommendView.setVisibility(View.GONE);
                    fastRecommendView.setExpanded(false);
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        fastRecommendView.setExpanded(true);
                    } else {
                        fastRecommendView.setExpanded(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int j) {

            }
        });

        // Initial visibility uses the same condition as the scroll listener; when the condition
        // fails, the layout's default visibility is kept.
        if (!sharedViewModel.loaded && !TextUtils.isEmpty(FastRecommendLauncher.getRecommendInfo())) {
            fastRecommendView.setVisibility(View.VISIBLE);
        }

    }

    private void onFastRecommendClick(View view) {
        FastRecommendLauncher.launch(getContext());
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        teacherAdapter = new HomeTeacherAdapterV3(new ArrayList<>());
        // Copies the loaded flag once, when the adapter is created; later changes to the flag do
        // not reach the adapter.
        if (null != sharedViewModel) teacherAdapter.hideFirstOrder = sharedViewModel.loaded;
        teacherAdapter.setOnItemClickListener((adapter, view, position) -> onTeacherClick(adapter, view, position));
        // Load-more reuses onContentReady, so every page request is built from the current filter
        // selections.
        teacherAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onContentReady();
            }
        }, recyclerView);

        /*去掉纵向间距*/
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        // A 15dp divider in a transparent color serves as the gap between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, DensityUtils.dp2px(getContext(), 15), getContext().getColor(R.color.transparent)));
        recyclerView.setAdapter(teacherAdapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(teacherAdapter, recyclerView);
    }

    /**
     * When the shared model is loaded, the tapped bean is flagged through setPareExercised before
     * the same bean is passed on to open the teacher chat.
     */
    public final void onTeacherClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != sharedViewModel && sharedViewModel.loaded) {
            teacherAdapter.getItem(position).setPareExercised(sharedViewModel.loaded);
        }
        RouteNavigator.openTeacherChatByProfile(context, teacherAdapter.getItem(position));
    }

    /**
     * Without arguments, dataId stays -1 and position stays 0.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            dataId = getArguments().getInt("data");
            position = getArguments().getInt("position");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts event 10106 on every resume, even when no reload follows.
        EventBus.getDefault().post(new EventMessage<>(10106));
        if (!requesting) {
            onContentReady();
        }
    }

    /**
     * Starts with searchType 1, querying by dataId. If this tab has a positive sub-selection, it
     * switches to searchType 2 and queries by that id instead. For example, with dataId 7 and a
     * sub-selection of 12, the request sends "12" and "2"; with a sub-selection of 0 it sends "7"
     * and "1". The special argument is 1 until the shared model is loaded, then 0.
     */
    @Override
    public void onContentReady() {
        requesting = true;
        int subSkuId = dataId;
        int searchType = 1;
        int sort = 0;
        int priceType = 0;
        int gender = 0;
        int subId = position;
        int special = 1;
        if (null != sharedViewModel) {
            special = !sharedViewModel.loaded ? 1 : 0;
            sort = sharedViewModel.getSortSelection();
            priceType = sharedViewModel.getPriceSelection();
            gender = sharedViewModel.getGenderSelection();
            subId = sharedViewModel.getSubSelection(position);
            if (subId > 0) {
                searchType = 2;
                subSkuId = subId;
            }
        }
        // A first-page request sends an empty id list.
        if (presenter2.page == 1) {
            teacherIds.clear();
        }
        presenter2.loadTeachers(subSkuId + "", special, searchType + "", sort, priceType, gender, teacherIds);
    }

    /**
     * The eventSent check ensures the page-load event is tracked at most once per fragment
     * instance.
     */
    public final void trackPageLoadOnce() {
        if (eventSent) {
            return;
        }
        eventSent = true;
        AnalyticsTracker.trackEvent("psy_app_list_pageonload", "talkout", new Pair<>("s_access_sku", dataId));
    }
}
