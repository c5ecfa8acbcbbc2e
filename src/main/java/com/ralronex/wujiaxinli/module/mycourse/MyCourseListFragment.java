/*
 * Shows a paged list of courses or meditations, loaded by MyCoursePresenter and drawn by one of
 * two adapters. newInstance stores the type in the arguments. onCreate copies it into
 * presenter2.courseStatus, and initRecyclerView reads it back to choose the adapter, so that copy
 * has to happen before the list is built. Loads start from onContentReady and from every load-more
 * request. initData observes the presenter's listData and pageState: new pages are merged into the
 * adapter, the refresh and load-more indicators are stopped, and the page status is set.
 */
package com.ralronex.wujiaxinli.module.mycourse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.mycourse.adapter.MyCourseAdapter;
import com.ralronex.wujiaxinli.module.mycourse.adapter.MyMeditationAdapter;
import com.ralronex.wujiaxinli.module.mycourse.bean.MyCourseBean;

import module.course.MyCoursePresenter;

import app.util.DensityUtils;
import app.util.LoadMoreHelper;
import app.util.RouteNavigator;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MyCourseListFragment extends BaseListFragment<MyCoursePresenter> {


    /**
     * Declared as the raw base type because it holds either adapter. The click listener casts
     * items back to MyCourseBean.
     */
    public BaseQuickAdapter adapter;

    @Override
    public MyCoursePresenter providePresenter() {
        return ViewModelProviders.of(this).get(MyCoursePresenter.class);
    }

    @Override
    public void initData() {
        presenter2.listData.observe(this, new Observer<List<MyCourseBean>>() {
            @Override
            public void onChanged(List<MyCourseBean> myPaySucceedBeans) {
                // Both indicators are stopped first, whether the page carries data or null.
                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
                // the first page replaces the current items
                if (1 == presenter2.page) {
                    adapter.getData().clear();
                }
                // A null page adds nothing but still reaches notifyDataSetChanged, so after a
                // page-1 clear the list shows empty instead of stale rows.
                if (myPaySucceedBeans != null) {
                    adapter.getData().addAll(myPaySucceedBeans);
                }
                adapter.notifyDataSetChanged();
                // When the presenter reports no further pages, the load-more footer is finished
                // for the current page number.
                if (!presenter2.hasMore) {
                    LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
                }
            }
        });
        presenter2.pageState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setPageStatus(integer);
                // State 1 marks load-more as failed in both branches. On page 1 the old rows are
                // cleared. On a later page the status set just above is replaced by 4, and the
                // rows already loaded are left in place.
                if (1 == integer) {
                    if (1 == presenter2.page) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        setPageStatus(4);
                    }
                    adapter.loadMoreFail();
                }
                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);

            }
        });
    }

    @Override
    public void initView(View inflate) {
        super.initView(inflate);
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // The cast requires the parent layout to give the RecyclerView margin-capable layout
        // params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        int spacing = DensityUtils.toPx(getContext(), 15.0F);
        layoutParams.leftMargin = spacing;
        layoutParams.rightMargin = spacing;
        // A bottom padding of the same 15dp, with clipToPadding turned off, lets the last row
        // scroll above the edge instead of being cut by the padding.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), spacing);
        recyclerView.setClipToPadding(false);
        // courseStatus was copied from the arguments in onCreate. The value 2 selects the course
        // rows; any other value, including the missing-argument 0, selects the meditation rows.
        if (presenter2.courseStatus == 2) {
            adapter = new MyCourseAdapter(new ArrayList<>());
        } else {
            adapter = new MyMeditationAdapter(new ArrayList<>());
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both child views registered in the adapters (the action button and the card
                // container) end up here and open the same detail page.
                MyCourseBean item = (MyCourseBean) MyCourseListFragment.this.adapter.getItem(position);
                CourseBean courseBean = new CourseBean();
                // courseId arrives as text, for example "42" becomes id 42. A null courseId skips
                // setId altogether.
                if (item.getCourseId() != null) {
                    courseBean.setId(Integer.parseInt(item.getCourseId()));
                }
                courseBean.setGoodsId(item.getGoodsId());
                courseBean.setIndexTypeTmp(presenter2.courseStatus);
                RouteNavigator.openCourseDetail(getContext(), courseBean, true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is not changed here, so moving to the next page has to happen
                // inside the presenter's loadCourses.
                onContentReady();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 when the key is absent. The value is stored on the view model, and
            // initRecyclerView reads it from there.
            presenter2.courseStatus = getArguments().getInt("data");
        }
    }

    @Override
    public void onContentReady() {
        presenter2.loadCourses();
    }


    /**
     * create fragment
     *
     * @return fragment
     */
    public static MyCourseListFragment newInstance(int courseType) {
        // The type is stored in the arguments bundle under "data", so it survives the system
        // recreating the fragment. onCreate reads it back.
        Bundle args = new Bundle();
        args.putInt("data", courseType);
        MyCourseListFragment fragment = new MyCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
