/*
 * Lists the questions a user got wrong or collected under one data id, chosen by the "isMyError"
 * intent flag, split into tabs by question type and paged with load-more. initView reads the
 * intent extras and wires the views and the swipe menu. initData registers the tab listener and
 * asks the presenter for the per-type counts; that callback builds one tab per non-zero type, and
 * selecting a tab resets the offset and requests the first page. The fields start, questionType
 * and questions are shared by the loaders, the presenter callbacks and the delete flow, and
 * selectedPosition carries the swiped row from the delete request to its success callback.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.adapter.ExamMyQuestionRecyAdapter;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamMyQuestionBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamMyQuestionTypeBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.Question;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionType;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.exam.contract.ExamMyQuestionView;
import ui.loading.LoadingDialog;
import event.EventMessage;
import presenter.ExamMyQuestionPresenter;
import app.util.DensityUtils;
import app.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Opened through ARouter at this path; callers pass an int "id" and a boolean "isMyError", which
 * initView reads with defaults of 0 and true.
 */
@Route(path = "/weldemex/exam/my_question/list")
public class ExamMyQuestionListActivity extends BaseToolbarActivity<ExamMyQuestionPresenter> implements View.OnClickListener, ExamMyQuestionView {

    private SwipeMenuRecyclerView swipeRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private EmptyLayout emptyLayout;
    private ImageView backButton6;
    private TextView titleText;
    private LinearLayout titlesLayout;
    private TabLayout typeTabLayout;

    private ExamMyQuestionRecyAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Id from the intent, passed to every presenter request except removeCollection, which takes
     * only the question id.
     */
    private int dataId;
    /**
     * Type of the selected tab, sent as the "type" request parameter and forwarded to the detail
     * screen; it stays single_choice until a tab is selected.
     */
    private QuestionType questionType = QuestionType.single_choice;
    /**
     * Tab positions index this list, because showQuestionTabs adds tabs in the same order the
     * types were appended.
     */
    private ArrayList<QuestionType> questionTypes = new ArrayList<>();
    /**
     * Backing list of the adapter; onMyQuestionLoaded may swap in the response's list, so it hands
     * the current reference back to the adapter each time.
     */
    private ArrayList<Question> questions = new ArrayList<>();

    /**
     * Selects the error endpoints when true and the collection endpoints when false, for lists,
     * type counts and removal alike.
     */
    private boolean isMyError;

    /**
     * Paging offset: set to 0 on tab selection, raised by the response total after each load, and
     * lowered by one after each successful removal.
     */
    private int start = 0;
    private int limit = 15;

    /**
     * Row index of the pending removal, read again in onMyQuestionJsonLoaded once the server
     * confirms.
     */
    private int selectedPosition;

    // 菜单创建器。
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            // A height of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the red button fills
            // the row's full height.
            rightMenu.addMenuItem(new SwipeMenuItem(context)
                    .setHeight(-1)
                    .setWidth(DensityUtils.dp2px(context, 88.0F))// 右侧按钮的宽度
                    .setText(getResources().getString(R.string.remove))// 文字。
                    .setTextSize(16)// 文字大小。
                    .setTextColor(getResources().getColor(R.color.es_font_white))// 文字颜色。
                    .setBackgroundColorResource(R.color.red));// 背景颜色。
        }
    };

    // 菜单单击监听。
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {

            // The menu is closed before the request so the row is not left swiped open while
            // removal is pending.
            menuBridge.closeMenu();
            deleteQuestionAt(adapterPosition);
        }
    };

    /**
     * Only records the row and sends the request; the row leaves the list in
     * onMyQuestionJsonLoaded, which reads selectedPosition, so a second swipe before that reply
     * overwrites which row gets removed.
     */
    private void deleteQuestionAt(int position) {
        selectedPosition = position;

        if (isMyError) {
            presenter.removeMyError(dataId, questions.get(position).getId());
        } else {
            presenter.removeCollection(questions.get(position).getId());
        }
    }

    /**
     * Requests one page at the current offset and tab type; on the second page with start 15 the
     * params are start "15", limit "15" and the type's toString(). The reply arrives in
     * onMyQuestionLoaded.
     */
    private void loadQuestionList() {
        Map<String, String> params = new HashMap<>();
        params.put("start", start + "");
        params.put("limit", limit + "");
        params.put("type", questionType.toString());

        if (isMyError) {
            presenter.getMyErrors(dataId, params, start, true);
        } else {
            presenter.getCollections(dataId, params, start, true);
        }
    }

    /**
     * Asks for per-type question counts; the reply arrives in onQuestionTypeLoaded or
     * onQuestionTypeEmpty.
     */
    private void loadQuestionTypes() {
        if (isMyError) {
            presenter.getMyErrorTypes(dataId);
        } else {
            presenter.getCollectionTypes(dataId);
        }
    }

    @Override
    public ExamMyQuestionPresenter createPresenter() {
        return new ExamMyQuestionPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_myquestion_list;
    }

    @Override
    public void initData() {
        // Registered before loadQuestionTypes so it is in place when the type callback adds tabs;
        // the Material TabLayout selects the first added tab and notifies listeners, which loads
        // the first page.
        typeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {

                // Resetting start to 0 below makes onMyQuestionLoaded replace the list instead of
                // appending to the previous tab's rows.
                questionType = questionTypes.get(tab.getPosition());
                swipeRecyclerView.smoothCloseMenu();
                start = 0;
                loadingDialog.show();
                loadQuestionList();
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Starts the chain: type counts, then tabs, then the first page through tab selection.
        loadQuestionTypes();
    }

    @Override
    public void initView() {

        // Missing extras give id 0 and the error-list mode.
        dataId = getIntent().getIntExtra("id", 0);
        isMyError = getIntent().getBooleanExtra("isMyError", true);

        backButton6 = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        titlesLayout = findViewById(R.id.ll_titles);
        typeTabLayout = findViewById(R.id.tl_titles);
        smartRefreshLayout = findViewById(R.id.smart_layout);
        swipeRecyclerView = findViewById(R.id.swipe_listview);
        emptyLayout = findViewById(R.id.empty_layout);
        // Shows content at first so an empty or error state appears only after a presenter reply
        // sets one.
        emptyLayout.showContent();

        loadingDialog = LoadingDialog.create(activity);

        backButton6.setOnClickListener(this);

        // Only load-more is enabled; the first page always comes from tab selection.
        smartRefreshLayout.setEnableRefresh(false);

        if (isMyError) {
            titleText.setText(getResources().getString(R.string.my_error));
        } else {
            titleText.setText(getResources().getString(R.string.my_collection));
        }

        /******************侧滑菜单创建与扑捉*****************/
        // 创建布局管理器。
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        swipeRecyclerView.setLayoutManager(linearLayoutManager);
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        swipeRecyclerView.getItemAnimator().setChangeDuration(0);// 取消动画。

        // The adapter starts on the same list object the activity mutates, so in-place removals
        // show up after the notify calls.
        adapter = new ExamMyQuestionRecyAdapter(R.layout.item_exam_myerror, questions);
        swipeRecyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Continues from the offset that the last onMyQuestionLoaded or removal left in
                // start.
                loadQuestionList();
            }
        });

        // The detail screen gets the tapped position within the current tab plus id, type and
        // mode, enough to request the same list again.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 导航到题目详情Activity。
                ARouter.getInstance().build("/weldemex/exam/my_question/detail")
                        .withInt("position", position)
                        .withInt("id", dataId)
                        .withSerializable("questionType", questionType)
                        .withBoolean("isMyError", isMyError)
                        .navigation();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the back button is wired to this listener, so other views fall through to tracking
        // alone.
        if (view.getId() == R.id.back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);

        // The type 36 payload is an int, so remove(int) drops the row at that index, not by value;
        // when the list empties, the list is requested again from the current offset.
        if (message.getType() == 36) {
            int questionId = (Integer) message.getData();
            questions.remove(questionId);
            adapter.notifyItemRemoved(questionId);
            if (questions.size() == 0) {
                loadQuestionList();
            }
        }
    }

    /**
     * Shows the tab strip and adds one tab per type in list order; adding the first tab selects it
     * and triggers the first page load.
     */
    private void showQuestionTabs() {
        titlesLayout.setVisibility(View.VISIBLE);
        for (QuestionType type : questionTypes) {
            typeTabLayout.addTab(typeTabLayout.newTab().setText(type.title()));
        }
    }

    @Override
    public void onMyQuestionLoaded(ExamMyQuestionBean examMyQuestionBean, int newStart, boolean isAppend) {
        loadingDialog.dismiss();
        // A null or empty page ends load-more with no more data, so the footer stops asking for
        // more.
        if (examMyQuestionBean.getIncorrects() == null || examMyQuestionBean.getIncorrects().size() == 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        // An offset of 0 means a fresh tab load: the old rows are cleared and the response's list,
        // if present, replaces the reference.
        if (start == 0) {
            questions.clear();
            if (examMyQuestionBean.getIncorrects() != null) {
                questions = examMyQuestionBean.getIncorrects();
            }
        } else {
            questions.addAll(examMyQuestionBean.getIncorrects());
        }
        adapter.setNewData(questions);
        // The offset grows by the response total, not by the page size; if the first page reports
        // a total of 15, the next load-more sends start "15".
        start += examMyQuestionBean.getTotal();
        // An empty result shows error type 3, while onMyQuestionEmpty shows type 1.
        if (questions.size() == 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.showContent();// 显示原先的内容。
        }
    }

    @Override
    public void onMyQuestionEmpty() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onQuestionTypeLoaded(ExamMyQuestionTypeBean examMyQuestionTypeBean) {
        // With no type data there are no tabs to build, so only the empty state is shown.
        if (examMyQuestionTypeBean == null || examMyQuestionTypeBean.getIncorrectType() == null) {
            emptyLayout.setErrorType(3);
            return;
        }

        // Types are appended in a fixed order and zero counts are skipped; counts of choice 4 and
        // fill 2 with the rest 0 give tabs choice then fill, so tab 1 loads fill.
        if (examMyQuestionTypeBean.getIncorrectType().getSingle_choice() != 0) {
            questionTypes.add(QuestionType.single_choice);
        }
        if (examMyQuestionTypeBean.getIncorrectType().getChoice() != 0) {
            questionTypes.add(QuestionType.choice);
        }
        if (examMyQuestionTypeBean.getIncorrectType().getUncertain_choice() != 0) {
            questionTypes.add(QuestionType.uncertain_choice);
        }
        if (examMyQuestionTypeBean.getIncorrectType().getDetermine() != 0) {
            questionTypes.add(QuestionType.determine);
        }
        if (examMyQuestionTypeBean.getIncorrectType().getFill() != 0) {
            questionTypes.add(QuestionType.fill);
        }
        if (examMyQuestionTypeBean.getIncorrectType().getEssay() != 0) {
            questionTypes.add(QuestionType.essay);
        }
        if (examMyQuestionTypeBean.getIncorrectType().getMaterial() != 0) {
            questionTypes.add(QuestionType.material);
        }
        // With no types the tab strip is hidden and, since no tab can be selected, no list request
        // is made.
        if (questionTypes.size() == 0) {
            titlesLayout.setVisibility(View.GONE);
            emptyLayout.setErrorType(3);
        } else {
            showQuestionTabs();
        }
    }

    @Override
    public void onQuestionTypeEmpty() {
        titlesLayout.setVisibility(View.GONE);
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onMyQuestionJsonLoaded(JsonObject jsonObject) {
        // The server holds one fewer row, so the offset shifts back; with start 15, one removal
        // makes the next load-more send start "14".
        start--;
        questions.remove(selectedPosition);
        adapter.notifyItemRemoved(selectedPosition);
        ToastUtils.show(activity, getResources().getString(R.string.remove_success));
        if (questions.size() == 0) emptyLayout.setErrorType(3);// 如果没有数据了。
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Of the errors, only one tagged "list" closes the loading dialog that tab selection opened.
        switch (msg) {
            case "list":
                loadingDialog.dismiss();
                break;
        }
    }

    @Override
    public void onPause() {
        // Each lifecycle override brackets the super call with the monitor's pre and post hooks
        // for the same stage.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
