/*
 * Shows the user's learning history as a paged list with pull-to-refresh and load-more. initView
 * wires up the list, the refresh callbacks and the retry tap on the empty view, and initData
 * requests the first page. Every request goes through loadHistories, which sends pageIndex and
 * pageSize to the presenter. Results come back in onHistoriesLoaded, which replaces the list for
 * page 1 and appends later pages, or in onNetworkError, which steps pageIndex back. Taps on a
 * row's child views are routed by view id to course or classroom detail, a lesson player, a file
 * list or homework.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import mvp.BasePresenter3;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.base.listener.ItemChildClickListener;
import com.weldemex.kuozhi.cuour.module.mainLearn.contract.HistoryLearnContract;
import com.weldemex.kuozhi.cuour.module.mainLearn.adapter.HistoryLearnAdapter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.TaskTypeBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.presenter.HistoryLearnPresenter;
import app.common.ui2.LessonItemLauncher;
import homework.HomeworkNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/weldemex/learn/historylearn")
public class HistoryLearnActivity extends BaseToolbarActivity implements HistoryLearnContract.HistoryLearnView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private HistoryLearnAdapter adapter;
    /**
     * Backs the adapter, and is replaced by the response list whenever page 1 loads.
     */
    private ArrayList<HistoryLearnBean> historyList = new ArrayList<>();

    /**
     * One-based page number, changed before each request, so it always holds the page being asked
     * for.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    @Override
    public BasePresenter3 createPresenter() {
        return newPresenter();
    }

    /**
     * An overridable factory. loadHistories casts the presenter to HistoryLearnPresenter, so any
     * replacement must be of that type.
     */
    protected HistoryLearnPresenter newPresenter() {
        return new HistoryLearnPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_learn;
    }

    @Override
    public void initView() {
        setTitle2((CharSequence) getString(R.string.history_learn));
        refreshLayout = findViewById(R.id.smart_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HistoryLearnAdapter(this, historyList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the next page first. If the request then fails,
                // onNetworkError lowers the page number again.
                pageIndex++;
                loadHistories();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, so the result replaces the list instead of being
                // appended.
                pageIndex = 1;
                loadHistories();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry tap sets the empty view to type 2, then reloads from page 1.
                emptyLayout.setErrorType(2);
                pageIndex = 1;
                loadHistories();
            }
        });
        adapter.setOnItemChildClickListener(itemClickListener);
    }

    @Override
    public void initData() {
        loadHistories();
    }

    private ItemChildClickListener itemClickListener = new ItemChildClickListener() {
        @Override
        public void onItemChildClick(View view, int model) {
            // The position is used directly as an index into historyList, so it relies on the
            // adapter showing that same list in the same order.
            final HistoryLearnBean item = historyList.get(model);
            // A target of type "course" opens course detail, and any other type, including null,
            // opens classroom detail. Both pass targetId.
            if (view.getId() == R.id.ll_class_name) {
                if("course".equals(historyList.get(model).getTargetType())){
                    ARouter.getInstance().build("/weldemex/course/detail")
                            .withInt("id", item.getTargetId())
                            .navigation(activity);
                }else{
                    ARouter.getInstance().build("/weldemex/classroom/detail/new")
                            .withInt("id", item.getTargetId())
                            .navigation(activity);
                }
            }else if (view.getId() == R.id.tv_open_video || view.getId() == R.id.tv_open_normal
                    || view.getId() == R.id.tv_open) {
                // Any of the three open buttons launches the lesson with source type "2". The
                // course flag is true whenever the target type is not "course".
                LessonItemLauncher.newBuilder()
                        .from(activity)
                        .sourceType("2")
                        .courseId(String.valueOf(item.getTargetId()))
                        .lessonId(item.getId())
                        .coverUrl(item.getTargetCover())
                        .courseInfo(!"course".equals(item.getTargetType()), item.getTargetId(), item.getTargetTitle())
                        .build()
                        .launch();
            } else if (view.getId() == R.id.tv_open_1) {
                ARouter.getInstance().build("/weldemex/lesson/filelist")
                        .withInt("id", item.getId())
                        .withString("title",item.getTitle())
                        .navigation(activity);
            } else if (view.getId() == R.id.tv_open_2) {
                // The action depends on the button's current text: the show_document string opens
                // the file list, and any other text opens homework for the lesson.
                String text = ((TextView)view).getText().toString();
                if (text.equals(getResources().getString(R.string.show_document))) {
                    ARouter.getInstance().build("/weldemex/lesson/filelist")
                            .withInt("id", item.getId())
                            .withString("title",item.getTitle())
                            .navigation(activity);
                } else {
                    HomeworkNavigator.getInstance()
                            .context(activity)
                            .type(TaskTypeBean.homework.name())
                            .lessonId(item.getId())
                            .build()
                            .navigate();
                }
            }
        }
    };

    private void loadHistories() {
        // Values are sent as strings, so the second page sends pageIndex "2" and pageSize "15".
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize + "");
        params.put("pageIndex", pageIndex + "");
        ((HistoryLearnPresenter) presenter).requestHistories(params);
    }

    @Override
    public void showError(String msg) {
        // Ends the pull-to-refresh animation after the base class has reported the error.
        super.showError(msg);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onHistoriesLoaded(BaseEntity<HistoryLearnBean> response) {
        // Null data or an empty page marks the list as having no more data. For example, if page 3
        // returns 0 histories, further load-more is stopped.
        if (response.getData() == null || response.getData().histories.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }

        // Page 1 takes the server's list as it is, or a new empty list when data is null. A later
        // page appends its histories, and a later page with null data leaves the list unchanged.
        if (pageIndex == 1) {
            historyList = response.getData() != null ? response.getData().histories : new ArrayList<HistoryLearnBean>();
        } else if (response.getData() != null) {
            historyList.addAll(response.getData().histories);
        }
        adapter.setData(historyList);
        // The empty view shows type 3 only when the merged list is empty, and is dismissed
        // otherwise.
        if (historyList.size() == 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.dismiss();
        }
    }

    @Override
    public void onNetworkError(String msg) {
        // The empty layout changes and a failed later page is stepped back. The list and the
        // refresh layout are left as they were.
        emptyLayout.setErrorType(1);
        // Page 1 is never lowered. If page 3 fails, pageIndex goes back to 2, so the next
        // load-more asks for page 3 again.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }
}
