/*
 * Lists teachers page by page using filters held in the activity-scoped HomeViewModel. newInstance
 * stores the arguments, and onCreateView reads them into fields before calling super. onResume and
 * the refresh event both call loadFirstPageIfEmpty, which restarts at page 1. requestData builds
 * the query and observes the LiveData it gets back, and showTeachers fills the adapter, keeps the
 * page's ids for the next request, and sets the page status and the load-more footer state.
 * Tapping a row or its child views opens a teacher chat through RouteNavigator.
 */
package com.ralronex.wujiaxinli.module.mainhome.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.mainhome.adapter.HomeTeacherAdapterV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.meditation.bean.TeacherListResultBean;

import app.pickmedia.AppConfig;
import app.util.DensityUtils;
import app.util.RouteNavigator;
import app.util.ToastUtils;

import decoration.DividerItemDecoration;

import viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RecommendListFragmentV3 extends BaseToolbarFragment {
    public RecyclerView recyclerView;
    /**
     * This page number is 1-based. It is raised before a load-more request and lowered again if
     * that request fails; showTeachers reads this field, not the request's argument.
     */
    public int pageIndex = 1;
    public HomeTeacherAdapterV3 adapter;
    public HomeViewModel viewModel;
    public String oneTag;
    public int position;
    public boolean enableLoadMore;
    /**
     * Holds the ids from the last loaded page and is sent with the next request; it is emptied
     * whenever page 1 is requested.
     */
    public List<Integer> teacherIds = new ArrayList<>();

    public static RecommendListFragmentV3 newInstance(String oneTag, int position, boolean enableLoadMore) {

        Bundle args = new Bundle();
        args.putString("oneTag", oneTag);
        args.putInt("position", position);
        args.putBoolean("enableLoadMore", enableLoadMore);
        RecommendListFragmentV3 fragment = new RecommendListFragmentV3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Scoped to the activity, so other fragments in the same activity see the same filters.
        viewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeTeacherAdapterV3(null);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setEnableLoadMore(enableLoadMore);
        // The load-more listener is attached only when paging is on; otherwise only page 1 is ever
        // requested.
        if (enableLoadMore) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadMore();
                }
            }, recyclerView);
        }
        recyclerView.setAdapter(adapter);


        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        // Adds a 10 dp transparent gap between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, DensityUtils.dp2px(getContext(), 10.0F), getContext().getColor(R.color.transparent)));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onTeacherChildClick(adapter, view, position);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onTeacherItemClick(adapter, view, position);

            }
        });


    }

    private void onTeacherItemClick(BaseQuickAdapter adapter, View view, int position) {
        RouteNavigator.openTeacherChatByProfile(context, this.adapter.getItem(position));
    }

    private void onLoadMore() {
        loadNextPage();
    }

    /**
     * Pre-increment sends the new page number, e.g. pageIndex 1 becomes 2 and page 2 is requested.
     */
    public final void loadNextPage() {
        requestData(++pageIndex);
    }

    private void onTeacherChildClick(BaseQuickAdapter adapter1, View view, int position) {
        int viewId = view.getId();
        // The status views start a chat, the image opens one, and any other child id does nothing.
        if (viewId == R.id.tv_teacher_status || viewId == R.id.iv_teacher_status) {
            RouteNavigator.startTeacherChat(context, adapter.getItem(position));
        } else if (viewId == R.id.iv_teacher_image) {
            RouteNavigator.openTeacherChat(context, adapter.getItem(position));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Without arguments the fields keep their Java defaults (oneTag null, position 0,
        // load-more off). The defaults given here apply only when the bundle exists but a key is
        // missing.
        if (getArguments() != null) {
            oneTag = getArguments().getString("oneTag", "-1");
            position = getArguments().getInt("position", -1);
            enableLoadMore = getArguments().getBoolean("enableLoadMore", true);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFirstPageIfEmpty();
    }

    public final void loadFirstPageIfEmpty() {
        // Fetches only when the list is empty, so returning to a loaded list does not refetch. It
        // sets status 2 and resets to page 1 before the request.
        if (adapter.getItemCount() == 0) {
            setPageStatus(2);
            pageIndex = 1;
            requestData(pageIndex);
        }
    }


    /**
     * The parameter shadows the field. A positive subject id for this position replaces oneTag and
     * switches to request type 2, e.g. subjectId 7 gives tagId "7" and type 2, while 0 or -1 keeps
     * oneTag with type 1. Each call registers a new observer, tied to the view lifecycle, on the
     * LiveData returned for that call.
     */
    public final void requestData(final int pageIndex) {
        int pageNum = viewModel.getPageNum();
        int followStatus = viewModel.getFollowStatus();
        int gradeId = viewModel.getGradeId();
        String tagId = oneTag;
        int requestType = 1;
        int subjectId = viewModel.getSubjectId(position);
        if (subjectId > 0) {
            tagId = "" + subjectId;
            requestType = 2;
        }
        if (pageIndex == 1) {
            teacherIds.clear();
        }
        viewModel.requestTeacherList(tagId, requestType, pageIndex, pageNum, followStatus, gradeId, teacherIds).observe(getViewLifecycleOwner(), new Observer<BaseEntity<TeacherListResultBean>>() {
            @Override
            public void onChanged(BaseEntity<TeacherListResultBean> data) {
                showTeachers(data);

            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_teacher_list_v2, parent, false);
    }

    @Override
    public void onContentReady() {
        // Observed with the fragment itself as owner rather than its view lifecycle.
        EventModel.getInstance().refreshHomeTeacherList.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refresh) {
                onHomeTeacherListRefresh(refresh);
            }
        });
    }

    /**
     * Emptying the adapter makes loadFirstPageIfEmpty fetch again. When the fragment is not
     * resumed, the fetch happens on the next onResume, because the list is still empty then.
     */
    private void onHomeTeacherListRefresh(Boolean refresh) {
        adapter.setNewData(null);
        if (isResumed()) {
            loadFirstPageIfEmpty();
        }
    }

    /**
     * On success the page's ids replace teacherIds. Page 1 replaces the rows and sets status 4 if
     * there are rows, or 3 if there are none; later pages are appended. Load-more stays open while
     * more pages exist, e.g. page 2 of 3 completes normally, while page 3 of 3 ends it.
     */
    public final void showTeachers(BaseEntity<TeacherListResultBean> data) {
        if (data.isSuccess()) {
            TeacherListResultBean pageBean = data.getData();
            List<TeacherInfoBean> teachers = pageBean.getRecords();

            if (teachers != null) {
                teacherIds.clear();
                for (TeacherInfoBean teacherInfoBean : teachers) {
                    teacherIds.add(teacherInfoBean.getId());
                }
            }

            if (pageIndex == 1) {
                adapter.setNewData(teachers);
                setPageStatus(teachers != null && teachers.size() > 0 ? 4 : 3);
            } else {
                adapter.addData(teachers);
            }
            if (pageIndex < pageBean.getPages()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            ToastUtils.showShortToast(AppConfig.getAppContext(), data.getMessage());
            // Stepping back lets the next load-more request the same page again, e.g. a failed
            // page 3 leaves pageIndex at 2.
            if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
            }
            // The failure status 1 is shown only when nothing is on screen. Otherwise the loaded
            // rows stay, the toast appears and a failed load-more footer marks the missed page.
            if (adapter.getItemCount() == 0) {
                setPageStatus(1);
            }
        }
    }

    /**
     * Points the library's loading, failed and ended footer states at views in
     * layout_quick_view_load_more.
     */
    public final class LoadMoreFooterView extends LoadMoreView {

        @Override
        public int getLayoutId() {
            return R.layout.layout_quick_view_load_more;
        }

        @Override
        public int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override
        public int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override
        public int getLoadEndViewId() {
            return R.id.load_more_load_end_view;
        }
    }


}
