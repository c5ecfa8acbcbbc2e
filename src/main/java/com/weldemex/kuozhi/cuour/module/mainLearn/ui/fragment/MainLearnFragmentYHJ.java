/*
 * Shows the list of classes the user is learning, with shortcuts that route to the timetable,
 * learning history and downloads screens or open a default chat. Every load goes through
 * loadClassList, which runs when the fragment resumes while not hidden, when it stops being
 * hidden, on pull-to-refresh and on an empty-view retry. The disposable field holds the latest
 * request and is disposed both when a newer load subscribes and when the view is destroyed. Each
 * result stops the refresh indicator, sets the EmptyLayout state and may replace the adapter's
 * data.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.adapter.MyClassAdapterYHJ;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util3.ChatLauncher;
import app.util3.StatusBarKt;

import app.refresh.RefreshLayout;

import toast.ToastUtil2;

import app.util.ToastUtils;

import api.ProgressInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.http.callback.ApiCallback;

import app.http.error.ApiError;

import app.rx.scheduler.IoScheduler;

import app.rx.scheduler.MainScheduler;

import learning.MainLearnPresenter;

/**
 * 首页-我在学
 */
public class MainLearnFragmentYHJ extends BaseToolbarFragment<MainLearnPresenter> {

    public SmartRefreshLayout refreshLayout;
    public EmptyLayout emptyLayout;
    public RecyclerView classRecyclerView;
    public MyClassAdapterYHJ classAdapter;

    /**
     * Subscription of the latest class-list request; it is replaced on every subscribe and
     * disposed in onDestroyView.
     */
    public Disposable disposable;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_learn_yhj, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        StatusBarKt.applyStatusBarOffset(requireContext(), view.findViewById(R.id.titleTextView));

        // Each shortcut navigates by ARouter path from the host activity, then reports the click
        // to the analytics helper.
        view.findViewById(R.id.learnLiveCalendar).setOnClickListener(v ->  {
            ARouter.getInstance().build("/weldemex/learn/timetable").navigation(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.learnHistory).setOnClickListener(v -> {
            ARouter.getInstance().build("/weldemex/learn/learnhistory").navigation(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.learnDownload).setOnClickListener(v -> {
            ARouter.getInstance().build("/weldemex/mine/mydownload").navigation(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.learnService).setOnClickListener(this::onLearnServiceClick);

        refreshLayout = view.findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        emptyLayout = view.findViewById(R.id.emptyLayout);
        emptyLayout.setOnLayoutClickListener(this::onEmptyRetry);

        classRecyclerView = view.findViewById(R.id.classRecyclerView);
        // Starts with null data; items arrive later through setNewData in loadClassList.
        classAdapter = new MyClassAdapterYHJ(null);
        classRecyclerView.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(this::onClassItemClick);
    }

    @SensorsDataInstrumented
    private void onLearnServiceClick(View v) {
        ChatLauncher.builder().withContext(context).build().openDefaultChat();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The passed layout is ignored; the fragment's own refreshLayout is stopped when the request
     * ends.
     */
    public final void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    @SensorsDataInstrumented
    public final void onEmptyRetry(View v) {
        // A retry happens only in the network-error state, and the state is switched to type 2
        // before reloading. In any other state the tap only gets tracked.
        if (emptyLayout.getErrorType() == EmptyLayout.NETWORK_ERROR) {
            emptyLayout.setErrorType(2);
            reload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void onClassItemClick(BaseQuickAdapter adapter, View view, int position) {
        // An isEffective of "0" blocks entry with an expired-class toast. Any other value, null
        // included, opens the class detail by id.
        final ClassInfoBean classInfoBean = (ClassInfoBean)adapter.getItem(position);
        if ("0".equals(classInfoBean.getIsEffective())) {
            ToastUtils.show(activity, "班级已过期");
        } else {
            ARouter.getInstance()
                    .build("/weldemex/classroom/detail/new")
                    .withInt("id", classInfoBean.getId())
                    .navigation(activity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending request from calling back into refreshLayout, emptyLayout or
        // classAdapter after the view is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers a hidden fragment being shown again, where onResume does not run.
        if (!hidden) {
            loadClassList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            loadClassList();
        }
    }

    public final void loadClassList() {
        new ProgressInfo().getClassList()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> {
                    if (this.disposable != null) {
                        this.disposable.dispose();
                    }
                    this.disposable = disposable;
                })
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(() -> {
                })
                .subscribe(new ApiCallback<BaseEntity<ClassInfoBean>>() {
                    @Override
                    public void onFailure(ApiError apiError) {
                        // On failure the error state (type 1) is shown only while the adapter is
                        // empty, so a failed refresh keeps an existing list visible. The API
                        // message is toasted either way.
                        refreshLayout.finishRefresh();
                        if (classAdapter.getItemCount() <= 0) {
                            emptyLayout.setErrorType(1);
                        }
                        ToastUtil2.INSTANCE.showMessage(getContext(), apiError.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<ClassInfoBean> classBean) {
                        final ArrayList<ClassInfoBean> classList = classBean.getData().getClassrooms();
                        refreshLayout.finishRefresh();
                        // An empty classroom list sets state 3 and leaves the adapter untouched. A
                        // non-empty list sets state 4 and replaces the adapter data.
                        if (classList.isEmpty()) {
                            emptyLayout.setErrorType(3);
                        } else {
                            emptyLayout.setErrorType(4);
                            classAdapter.setNewData(classList);
                        }
                    }
                });
    }

    /**
     * Shared by pull-to-refresh and empty-view retry; it simply reruns loadClassList.
     */
    public void reload() {
        loadClassList();
    }
}
