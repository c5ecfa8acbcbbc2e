/*
 * Shows one paged collection list, with its item type and adapter picked from a type string.
 * newInstance stores the string under "data", and onCreate copies it into presenter2.userId.
 * initRecyclerView then uses it to choose an adapter. onContentReady asks the view model for
 * metals when the type is "4" and for courses otherwise, and appendMetalPage or appendCoursePage
 * adds each result page. presenter2.page and presenter2.hasMore are shared with the view model:
 * they decide when the list is cleared and when load-more stops. A collection-change event whose
 * number matches the type resets to page 1 and reloads.
 */
package com.ralronex.wujiaxinli.module.mycollection;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collection.CollectionViewModel;
import app.util.DensityUtils;
import app.util.LoadMoreHelper;
import app.util.RouteNavigator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.meditation.adapter.CourseListAdapter;
import com.ralronex.wujiaxinli.module.meditation.adapter.MeditationListAdapter;
import com.ralronex.wujiaxinli.module.mycollection.adapter.CollectionMetalAdapter;
import com.ralronex.wujiaxinli.module.torvatra.bean.TorvaTraBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * One collection list whose item type depends on presenter2.userId: "3" shows courses, "4" shows
 * metals and "5" shows meditations.
 */
public class CollectionCourseListFragment extends BaseListFragment<CollectionViewModel> {

    /**
     * Assigned in initRecyclerView from the type string, and used by every append, state and click
     * path.
     */
    public BaseQuickAdapter adapter;

    /**
     * For example, newInstance("4") makes the fragment show the metal list once onCreate has
     * copied "4" into presenter2.userId.
     */
    public static CollectionCourseListFragment newInstance(String paramItem) {
        Bundle args = new Bundle();
        args.putString("data", paramItem);

        CollectionCourseListFragment fragment = new CollectionCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The change event carries an Integer that onCollectionChanged compares with the type.
        // Page-state values drive the empty and error handling in onLoadStatusChanged.
        EventModel.getInstance().isUserCollectionStatuesChange.observe(this, this::onCollectionChanged);
        presenter2.pageState.observe(this, this::onLoadStatusChanged);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        refreshLayout.setBackgroundColor(context.getColor(R.color.white));
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // This reads the userId set in onCreate, so it relies on onCreate having already run for
        // this fragment.
        if ("3".equals(presenter2.userId)) {
            CourseListAdapter courseListAdapter = new CourseListAdapter(new ArrayList<>());
            courseListAdapter.setOnItemClickListener(this::onCourseClicked);
            adapter = courseListAdapter;
        }
        else if ("4".equals(presenter2.userId)) {
            CollectionMetalAdapter metalAdapter = new CollectionMetalAdapter(new ArrayList<>());
            metalAdapter.setOnItemClickListener(this::onMetalClicked);
            adapter = metalAdapter;
        }
        else if ("5".equals(presenter2.userId)) {
            MeditationListAdapter meditationListAdapter = new MeditationListAdapter(new ArrayList<>());
            meditationListAdapter.setOnItemClickListener(this::onMeditationClicked);
            adapter = meditationListAdapter;
        }

        // Remove from the end so that every existing decoration is removed
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            recyclerView.removeItemDecorationAt(i);
        }
        // Every row gets 7dp above and 5dp below, so two neighbouring rows sit 12dp apart. Layout
        // managers that are not a LinearLayoutManager or a subclass of it, such as
        // GridLayoutManager, get no offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                Context context = view.getContext();
                int top = DensityUtils.dp2px(context, 7.0F);
                int bottom = DensityUtils.dp2px(context, 5.0F);
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    outRect.top = top;
                    outRect.bottom = bottom;
                    outRect.left = 0;
                    outRect.right = 0;
                }

            }
        });

        // Load-more goes through onLoadMore into onContentReady, the same fetch used for the first
        // page.
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        recyclerView.setAdapter(adapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }

    public final void onLoadMore() {
        onContentReady();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance; userId then keeps the
        // view model's existing value.
        if (getArguments() != null) {
            presenter2.userId = getArguments().getString("data");
        }
    }

    @Override
    public CollectionViewModel providePresenter() {
        // Scoped to this fragment, so each tab instance has its own CollectionViewModel with its
        // own userId, page and hasMore.
        return ViewModelProviders.of(this).get(CollectionViewModel.class);
    }

    /**
     * On page 1, setNewData(null) empties the adapter before the new items are added, so a refresh
     * replaces the list rather than adding to it. A null page leaves the current items untouched.
     * When hasMore is false, load-more is closed for the current page.
     */
    public final void appendCoursePage(List json) {
        LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
        if (1 == presenter2.page) {
            adapter.setNewData(null);
        }
        if (null != json) {
            adapter.getData().addAll(json);
            adapter.notifyDataSetChanged();
        }
        if (!presenter2.hasMore) {
            LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
        }
    }

    /**
     * Same page logic as appendCoursePage, only typed for metal beans.
     */
    public final void appendMetalPage(List<TorvaTraBean> json) {
        LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
        if (1 == presenter2.page) {
            adapter.setNewData(null);
        }
        if (null != json) {
            adapter.getData().addAll(json);
            adapter.notifyDataSetChanged();
        }
        if (!presenter2.hasMore) {
            LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
        }
    }

    public final void onCollectionChanged(Integer integer) {
        // The Integer is compared as text, so an event of 4 reloads only the tab whose userId is
        // "4"; other tabs ignore it.
        if (integer.toString().equalsIgnoreCase(presenter2.userId)) {
            presenter2.page = 1;
            onContentReady();
        }
    }

    /**
     * Status 1 on the first page empties the list. On a later page the status is switched to 4 so
     * the items already loaded stay visible. Either way load-more is marked as failed.
     */
    public final void onLoadStatusChanged(Integer status) {
        setPageStatus(status);
        if (1 == status) {
            if (1 == presenter2.page) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                setPageStatus(4);
            }
            adapter.loadMoreFail();
        }
        // Runs for every status, so refresh and load-more indicators stop even on success.
        LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
    }

    @Override
    public void onContentReady() {

        // Only type "4" loads metals; every other type, "3" and "5" included, loads through
        // getCourses.
        if ("4".equals(presenter2.userId)) {
            presenter2.getMetals().observe(this, this::appendMetalPage);
        } else {
            presenter2.getCourses().observe(this, this::appendCoursePage);
        }

    }

    public final void onCourseClicked(BaseQuickAdapter adapter, View view, int position) {
        ((CourseListAdapter) adapter).getItem(position).setIndexTypeTmp(2);
        RouteNavigator.openCourseDetail(context, ((CourseListAdapter) adapter).getItem(position), true);
    }

    public final void onMetalClicked(BaseQuickAdapter adapter, View view, int position) {
        TorvaTraBean bean = ((CollectionMetalAdapter) adapter).getItem(position);
        // Opens the web-view route with the bean's test URL as the "url" extra.
        ARouter.getInstance().build("/wujia/jswebview").withString("url", bean.getTestUrl()).navigation(activity);
    }

    public final void onMeditationClicked(BaseQuickAdapter adapter, View view, int position) {
        ((MeditationListAdapter) adapter).getItem(position).setIndexTypeTmp(0);
        RouteNavigator.openCourseDetail(context, ((MeditationListAdapter) adapter).getItem(position), true);
    }
}
