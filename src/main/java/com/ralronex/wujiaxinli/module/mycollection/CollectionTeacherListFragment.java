/*
 * Shows the user's collected teachers in one paged list. newInstance stores a type string that
 * onCreate copies into presenter2.userId. onContentReady and load-more both call loadTeachers, and
 * the observers set up in initData add each result page and handle page-state changes. Page 1
 * replaces the list, later pages are added to it, and a false hasMore ends load-more.
 */
package com.ralronex.wujiaxinli.module.mycollection;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.collection.CollectionViewModel;
import app.util.LoadMoreHelper;
import app.util.RouteNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.module.mainhome.adapter.HomeTeacherAdapterV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CollectionTeacherListFragment extends BaseListFragment<CollectionViewModel> {
    /**
     * Created in initRecyclerView; the observers and click handlers all read it.
     */
    public HomeTeacherAdapterV3 tAdapter;

    /**
     * Uses tAdapter rather than the adapter argument; both refer to the same list here.
     */
    private void onTeacherClicked(BaseQuickAdapter adapter, View view, int position) {
        RouteNavigator.openTeacherDetailByBean(context, tAdapter.getItem(position));
    }

    /**
     * A click on any child view of a row opens the same teacher detail as a click on the row
     * itself.
     */
    private void onTeacherChildClicked (BaseQuickAdapter adapter, View view, int position){
        RouteNavigator.openTeacherDetailByBean(context, tAdapter.getItem(position));
    }

    public static CollectionTeacherListFragment newInstance(String paramItem) {
        Bundle args = new Bundle();
        args.putString("data", paramItem);

        CollectionTeacherListFragment fragment = new CollectionTeacherListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // On page 1 the old items are cleared before the new ones are added. notifyDataSetChanged
        // runs even when the result is null, so a cleared first page still redraws as empty.
        presenter2.listData.observe(this, (List<TeacherInfoBean> teacherInfoBeans) -> {
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, tAdapter);
            if (1 == presenter2.page) {
                tAdapter.getData().clear();
            }
            if (null != teacherInfoBeans) {
                tAdapter.getData().addAll(teacherInfoBeans);
            }
            tAdapter.notifyDataSetChanged();
            if (!presenter2.hasMore) {
                LoadMoreHelper.finishLoadMore(tAdapter, presenter2.page);
            }
        });
        // Status 1 empties the list on page 1 but, on a later page, is switched to 4 so loaded
        // teachers stay visible; load-more is marked failed in both cases.
        presenter2.pageState.observe(this, (Integer status) -> {
            setPageStatus(status);
            if (1 == status) {
                if (1 == presenter2.page) {
                    tAdapter.getData().clear();
                    tAdapter.notifyDataSetChanged();
                } else {
                    setPageStatus(4);
                }
                tAdapter.loadMoreFail();
            }
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, tAdapter);
        });
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        refreshLayout.setBackgroundColor(context.getColor(R.color.white));
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        tAdapter = new HomeTeacherAdapterV3(new ArrayList<>());
        tAdapter.setOnItemClickListener(this::onTeacherClicked);
        tAdapter.setOnItemChildClickListener(this::onTeacherChildClicked);

        tAdapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        recyclerView.setAdapter(tAdapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(tAdapter, recyclerView);
    }

    public final void onLoadMore() {
        onContentReady();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The value goes into the view model, which loadTeachers can then use.
            presenter2.userId = getArguments().getString("data");
        }
    }

    @Override
    public CollectionViewModel providePresenter() {
        return ViewModelProviders.of(this).get(CollectionViewModel.class);
    }

    @Override
    public void onContentReady() {
        // The first load and load-more both call loadTeachers. Results arrive through
        // presenter2.listData, which is observed in initData.
        presenter2.loadTeachers();
    }
}
