/*
 * Shows a paged list of live-lesson learning records and sends taps on a record to the lesson
 * player, its courseware, its homework or its synopsis. Pages are requested through the presenter
 * using a page index kept in this fragment, and the presenter answers with showHistories or
 * onHistoriesError, which fill the adapter and the empty layout. A tap on a row's inner view first
 * stores the record and the view in selectedBean and clickedView, then asks for class info.
 * onClassInfo or onClassInfoError reads those two fields to pick the action, so they must be set
 * before that request is sent.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment;

import presenter.LearnHistoryLivePresenter;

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
import app.endpoint.ApiUrls;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import contract.LearnHistoryLiveView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.IntroductionDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.adapter.LearnHistoryLiveAdapter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.google.gson.internal.LinkedTreeMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import homework.HomeworkNavigator;

import util.PreviewHelper;
import app.util.ToastUtils;

import ui.loading.LoadingDialog;

/**
 * 学习记录
 */

public class LearnHistoryLiveFragment extends BaseToolbarFragment<LearnHistoryLivePresenter> implements LearnHistoryLiveView {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public LearnHistoryLiveAdapter adapter;
    /**
     * One-based page sent to the server. It is reset to 1 on refresh, resume, retry and event 45,
     * raised on load-more, and stepped back after a later page fails.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * The record and view of the last child tap, kept across the class-info request so its
     * callbacks know what to open; the next tap overwrites them.
     */
    public HistoryLearnBean selectedBean;
    /**
     * Created in onCreate; the null checks around it guard callbacks that could come before that.
     */
    public LoadingDialog loadingDialog = null;
    public View clickedView;
    /**
     * Created on the first synopsis tap that takes the dialog path and reused after that.
     */
    public IntroductionDialog introductionDialog;

    @Override
    public LearnHistoryLivePresenter createPresenter() {
        return new LearnHistoryLivePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learn_history_live, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no rows; rows only arrive through showHistories.
        adapter = new LearnHistoryLiveAdapter(null);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // A page index above 1 makes showHistories append the result instead of replacing
                // the list.
                pageIndex ++;
                loadHistories();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadHistories();
            }
        });

        // A tap on the row itself opens the lesson at once, with no class-info check.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            onItemClick(adapter, view1, position);
        });

        // Taps on inner views go through the class-info request before anything opens.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            onItemChildClick(adapter, view1, position);
        });

        emptyLayout.setOnLayoutClickListener(v -> {
            // Switches the empty layout to state 2 and reloads from the first page.
            emptyLayout.setErrorType(2);
            pageIndex = 1;
            loadHistories();
        });
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        loadHistories();
    }

    /**
     * Builds the query for the current page, fixed to the live type and the new flag, and hands it
     * to the presenter; the result comes back later in showHistories or onHistoriesError.
     */
    public final void loadHistories() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("flag", "new");
        params.put("type", "live");
        presenter.loadHistories(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.create(getContext());
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // 收到该事件时重新加载列表
        if (message.getType() == 45) {
            pageIndex = 1;
            loadHistories();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume brings the list back to its first page.
        pageIndex = 1;
        loadHistories();
    }

    @Override
    public void showHistories(BaseEntity<HistoryLearnBean> historyLearnBeans) {

        // A missing or empty page ends load-more in the no-more-data state; a non-empty page just
        // ends the load-more animation.
        if (historyLearnBeans.getData() != null && historyLearnBeans.getData().getHistories().size() != 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        if (historyLearnBeans.getData() == null) {
            // Null data on page 1 clears the old rows. On a later page the rows already shown are
            // kept.
            if (pageIndex == 1) {
                adapter.setNewData(null);
            }
            if (adapter.getData().size() == 0) {
                emptyLayout.setErrorType(3);
            } else {
                emptyLayout.hide();
            }
            return;
        }

        // Page 1 replaces the list and later pages append. For example, 10 rows and then 4 rows
        // gives 14 rows, and the second result still ends load-more normally because it is not
        // empty.
        if (pageIndex == 1) {
            adapter.setNewData(historyLearnBeans.getData().getHistories());
        } else {
            adapter.addData(historyLearnBeans.getData().getHistories());
        }

        // Empty-layout state 3 appears only when the page is empty and nothing is on screen.
        if (historyLearnBeans.getData().getHistories().size() == 0 && adapter.getData().size() == 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.hide();
        }

    }

    @Override
    public void showWarning(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(activity, msg);
        }
    }

    @Override
    public void onLessonFiles(LessonFileBean lessonFileBean) {
        // More than one file opens the file-list screen for the selected lesson. Exactly one file
        // is previewed directly, and zero files, or null data, show a toast.
        if (lessonFileBean.getData() != null && lessonFileBean.getData().size() > 1) {
            // 多个课件
            ARouter.getInstance().build("/weldemex/lesson/filelist")
                    .withInt("id", selectedBean.getId())
                    .withString("title", selectedBean.getTitle())
                    .navigation(activity);
        } else {
            if (lessonFileBean.getData() != null && lessonFileBean.getData().size() > 0) {
                // 一个课件
                LessonFileBean bean = lessonFileBean.getData().get(0);
                if (bean == null) {
                    return;
                }
                // The preview answer comes back through onPreviewResult with this title.
                presenter.previewFile(bean.getCourseId(), bean.getId(), bean.getTitle());
            } else {
                ToastUtils.show(activity, "课件为空");
            }

        }
    }

    @Override
    public void onPreviewResult(LinkedTreeMap map, String title) {
        // Keys are checked in order: previewUrl goes to the preview helper, otherwise a resource
        // list opens the slide screen, otherwise an error message is toasted. A map with none of
        // these keys does nothing.
        if (map != null) {
            if (map.get("previewUrl") != null) {
                PreviewHelper.preview(context, map, title);
            } else if (map.get("resource") != null) {
                // A resource value that is not a list is ignored.
                if (map.get("resource") instanceof ArrayList) {
                    ArrayList resource = (ArrayList)map.get("resource");
                    ARouter.getInstance().build("/weldemex/course/lesson_ppt")
                            .withString("title", title)
                            .withStringArrayList("list", resource)
                            .navigation(context);
                }
            } else if (map.get("error") != null) {
                LinkedTreeMap error = (LinkedTreeMap) map.get("error");
                if (error.get("message") != null) {
                    ToastUtils.show(activity, error.get("message").toString());
                }
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(activity, msg);
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Ends the pull-to-refresh animation after any failure.
        refreshLayout.finishRefresh();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data list.
        HistoryLearnBean bean = (HistoryLearnBean) adapter.getData().get(position);
        startLiveDetail(bean);
    }

    @Override
    public void onHistoriesError(String error) {
        // A failed later page is stepped back so the next load-more asks for it again. For
        // example, if page 3 fails the index becomes 2, and the next load-more requests 3.
        if (pageIndex > 1) {
            pageIndex--;
        }
        emptyLayout.setErrorType(1);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedBean = (HistoryLearnBean) adapter.getData().get(position);
        clickedView = view;
        // The loading dialog stays up until one of the class-info callbacks dismisses it.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // 请求班级信息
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

        if (clickedView == null) {
            return;
        }

        int clickedId = clickedView.getId();
        // Both the body area and the study-type label open the lesson.
        if (clickedId == R.id.view_linear || clickedId == R.id.tv_study_type) {
                startLiveDetail(selectedBean);
        } else if (clickedId == R.id.tv_courseware) {
                // The answer arrives in onLessonFiles, which reads selectedBean again for the
                // file-list route.
                presenter.getLessonFiles(selectedBean.getId());
        } else if (clickedId == R.id.tv_homework) {
                HomeworkNavigator.getInstance()
                        .context(context)
                        .type(HomeworkNavigator.homeworkType)
                        .lessonId(selectedBean.getId())
                        .build()
                        .navigate();
        } else if (clickedId == R.id.tv_introduction) {
                // Summary type 1 opens the synopsis in the web view screen; any other value shows
                // it in a dialog that does not close on an outside touch. Every "id" in the path
                // template is replaced, so lesson 42 gives /lesson/42/synopsis?platform=mobile.
                if (selectedBean.getSummary_type() == 1) {
                    ARouter.getInstance().build("/weldemex/webview")
                            .withString("title", "思维导图")
                            .withString("url", ApiUrls.getBaseUrl() + "/lesson/id/synopsis?platform=mobile".replace("id", String.valueOf(selectedBean.getId())))
                            .navigation(activity);
                } else {
                    if (introductionDialog == null) {
                        introductionDialog = new IntroductionDialog();
                    }
                    introductionDialog.setUrl(ApiUrls.getBaseUrl() + "/lesson/id/synopsis?platform=mobile".replace("id", String.valueOf(selectedBean.getId())));
                    introductionDialog.setCancelOnOutsideTouch(false);
                    introductionDialog.showDialog(getFragmentManager());
                }
        }
    }

    @Override
    public void onClassInfoError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // When class info fails, the tapped action is still carried out as in onClassInfo but
        // without the expiry check. A synopsis tap here always uses the dialog, whatever the
        // summary type.
        if (selectedBean == null) {
            return;
        }

        if (clickedView == null) {
            return;
        }

        int clickedId = clickedView.getId();
        if (clickedId == R.id.view_linear || clickedId == R.id.tv_study_type) {
                startLiveDetail(selectedBean);
        } else if (clickedId == R.id.tv_courseware) {
                presenter.getLessonFiles(selectedBean.getId());
        } else if (clickedId == R.id.tv_homework) {
                HomeworkNavigator.getInstance()
                        .context(context)
                        .type(HomeworkNavigator.homeworkType)
                        .lessonId(selectedBean.getId())
                        .build()
                        .navigate();
        } else if (clickedId == R.id.tv_introduction) {
                if (introductionDialog == null) {
                    introductionDialog = new IntroductionDialog();
                }
                introductionDialog.setUrl(ApiUrls.getBaseUrl() + "/lesson/id/synopsis?platform=mobile".replace("id", String.valueOf(selectedBean.getId())));
                introductionDialog.setCancelOnOutsideTouch(false);
                introductionDialog.showDialog(getFragmentManager());
        }
    }

    public final void startLiveDetail(HistoryLearnBean bean) {

        // Opens the lesson with source type 2. The record's target id serves as the course id, and
        // true is always passed with the target id and title as course info.
        LessonItemLauncher.newBuilder()
                .from(activity)
                .courseId(String.valueOf(bean.getTargetId()))
                .sourceType("2")
                .lessonId(bean.getId())
                .coverUrl(bean.getTargetCover())
                .courseInfo(true, bean.getTargetId(), bean.getTargetTitle())
                .build()
                .launch();
    }

}
