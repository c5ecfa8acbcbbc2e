/*
 * Shows a paged list of question learning records in the video history layout and opens a record's
 * lesson when it is tapped. Pages are requested through the presenter with a page index kept here,
 * and showHistories fills or extends the adapter. A tap stores the record in selectedBean and asks
 * for class info. onClassInfo then launches the lesson unless the class has expired, and
 * onClassInfoError launches it without that check.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment;

import presenter.LearnHistoryQuestionPresenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import app.common.ui2.LessonItemLauncher;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import contract.LearnHistoryQuestionView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.adapter.LearnHistoryQuestionAdapter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import app.util.ToastUtils;

import ui.loading.LoadingDialog;

/**
 * 学习记录
 */

public class LearnHistoryQuestionFragment extends BaseToolbarFragment<LearnHistoryQuestionPresenter> implements LearnHistoryQuestionView {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public LearnHistoryQuestionAdapter adapter;

    /**
     * One-based page. It is reset to 1 on refresh, resume and retry, raised on load-more, and
     * stepped back in showError after a later page fails.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Set by the last row tap and read by both class-info callbacks; the next tap overwrites it.
     */
    public HistoryLearnBean selectedBean;
    public LoadingDialog loadingDialog = null;

    @Override
    public LearnHistoryQuestionPresenter createPresenter() {
        return new LearnHistoryQuestionPresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learn_history_video, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LearnHistoryQuestionAdapter(null);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                pageIndex ++;
                loadHistories();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadHistories();
            }
        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the empty layout to state 2 and reloads from the first page.
                emptyLayout.setErrorType(2);
                pageIndex = 1;
                loadHistories();
            }
        });

        adapter.setOnItemClickListener((adapter, view1, position) -> {
            onItemClick(adapter, view1, position);
        });
    }

    @Override
    public void onNotice(String msg) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.create(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume brings the list back to its first page.
        pageIndex = 1;
        loadHistories();
    }

    /**
     * Sends only the page size and index. The answer comes back in showHistories or showError.
     */
    private void loadHistories() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        presenter.loadHistories(params);
    }

    @Override
    public void showHistories(BaseEntity<HistoryLearnBean> historyLearnBeans) {

        if (historyLearnBeans.getData() != null && historyLearnBeans.getData().getHistories().size() != 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // Null data keeps any rows already shown, even on page 1. Empty-layout state 3 appears
        // only if the adapter has no rows.
        if (historyLearnBeans.getData() == null) {
            if (adapter.getData().size() == 0) {
                emptyLayout.setErrorType(3);
            } else {
                emptyLayout.hide();
            }
            return;
        }

        // Page 1 replaces the list and later pages append; an empty page also ends load-more in
        // the no-more-data state above.
        if (pageIndex == 1) {
            adapter.setNewData(historyLearnBeans.getData().getHistories());
        } else {
            adapter.addData(historyLearnBeans.getData().getHistories());
        }

        if (historyLearnBeans.getData().getHistories().size() == 0 && adapter.getData().size() == 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.hide();
        }

    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        loadHistories();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // A failed later page is stepped back so the next load-more asks for it again. For
        // example, if page 3 fails the index becomes 2, and the next load-more requests 3 again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedBean = (HistoryLearnBean) adapter.getData().get(position);
        // The loading dialog stays up until one of the class-info callbacks dismisses it.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // 请求班级详情
        presenter.getClassInfo(selectedBean.getTargetId());
    }

    @Override
    public void onClassInfo(BaseEntity<ClassInfoBean> classInfo) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ClassInfoBean classInfoBean = classInfo.getData();
        if (classInfoBean == null) {
            return;
        }

        // A non-empty effective-day value of zero or less stops here with the expired-class toast.
        // An empty value skips the check.
        if (!TextUtils.isEmpty(classInfoBean.getEffectiveDay()) && Integer.valueOf(classInfoBean.getEffectiveDay()) <= 0) {
            ToastUtils.show(activity, "班级已过期");
            return;
        }

        if (selectedBean == null) {
            return;
        }

        // The course-info flag is false only when the target type equals "course"; any other
        // value, null included, gives true.
        LessonItemLauncher.newBuilder()
                .from(activity)
                .sourceType("2")
                .courseId(String.valueOf(selectedBean.getTargetId()))
                .lessonId(selectedBean.getId())
                .coverUrl(selectedBean.getTargetCover())
                .courseInfo(!"course".equals(selectedBean.getTargetType()), selectedBean.getTargetId(), selectedBean.getTargetTitle())
                .build()
                .launch();
    }

    @Override
    public void onClassInfoError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (selectedBean == null) {
            return;
        }

        // A failed class-info request still opens the lesson, with the same arguments as
        // onClassInfo but no expiry check.
        LessonItemLauncher.newBuilder()
                .from(activity)
                .sourceType("2")
                .courseId(String.valueOf(selectedBean.getTargetId()))
                .lessonId(selectedBean.getId())
                .coverUrl(selectedBean.getTargetCover())
                .courseInfo(!"course".equals(selectedBean.getTargetType()), selectedBean.getTargetId(), selectedBean.getTargetTitle())
                .build()
                .launch();
    }
}
