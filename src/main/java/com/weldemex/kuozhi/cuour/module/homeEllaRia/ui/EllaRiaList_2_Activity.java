/*
 * Shows the free-topic exams of one mode as a two-column grid, grouped under full-width headers,
 * with a dropdown for jumping between groups. Intent extras supply the mode id, the title and the
 * isDescOpen flag. Each onResume asks FreeTopicPresenter for the list, and the presenter answers
 * through onListLoaded or onListError. onListLoaded flattens the server's groups into items and
 * tags every row with its group index. The span lookup, item decoration, scroll listener, group
 * jump and click routing all read that shared list together with modes, and tapping an exam opens
 * a route chosen from its result status.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.adapter.EllaRia_2_RecyAdapter;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import adapters.ModePopupAdapter;
import app.ellaria.view.EllaRiaListView;
import ui.loading.LoadingDialog;
import presenter.FreeTopicPresenter;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Opened through ARouter by this path; callers supply the id, name and isDescOpen extras read in
 * initView.
 */
@Route(path = "/weldemex/free_topic/list_2")
public class EllaRiaList_2_Activity extends BaseToolbarActivity<FreeTopicPresenter> implements EllaRiaListView, View.OnClickListener {

    private TextView titleSelView;
    private LinearLayout titleSelLayout;
    private EllaRia_2_RecyAdapter adapter;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Mode id from the intent (default 0), sent as the modeId request parameter.
     */
    private int modeId;
    private String topicName;
    /**
     * Groups as returned by the server; item i of this list is the group whose header row carries
     * tag i in items, and the popup list and title text index into it by position.
     */
    private ArrayList<EllaRiaListBean> modes = new ArrayList<>();
    /**
     * Flattened adapter rows: each group's header (type 1) followed by its exams (type 2), all
     * tagged with the group index.
     */
    private ArrayList<EllaRiaListBean> items = new ArrayList<>();
    /**
     * Intent flag; 1 sends unanswered exams to the catalog page instead of straight into the test
     * paper, and it is forwarded to every opened page.
     */
    private int isDescOpen;
    private EmptyLayout emptyLayout;
    private LoadingDialog loadingDialog;
    private PopupWindow popupWindow;
    /**
     * Spacing in dp: a header (span 2) gets 16 right and 14 bottom, plus 16 top only when it is
     * the first row; an exam cell gets 15 right and 14 bottom.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);


            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // The span size comes from the lookup set in initData, so header rows are told apart
            // from exam cells here by span rather than by item type.
            switch (lp.getSpanSize()) {
                case 2:
                    if (position == 0) {
                        outRect.top = DensityUtils.dp2px(context, 16.0F);
                    }
                    outRect.right = DensityUtils.dp2px(context, 16.0F);
                    outRect.bottom = DensityUtils.dp2px(context, 14.0F);
                    break;
                default:
                    outRect.right = DensityUtils.dp2px(context, 15.0F);
                    outRect.bottom = DensityUtils.dp2px(context, 14.0F);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_list_2;
    }

    @Override
    public void initData() {
        // Two columns, so a span of 2 makes a row full width.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new EllaRia_2_RecyAdapter(null);
        recyclerView.setAdapter(adapter);
        // Headers (type 1) take both columns and exams take one, so exams sit two per row under
        // their header.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                switch (items.get(position).getItemType()) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    default:
                        return 1;
                }
            }
        });

        // Keeps the dropdown title in step with the group at the top of the visible grid.
        recyclerView.addOnScrollListener(new TitleScrollListener());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions here index items directly, which works because the adapter is given
                // items in onListLoaded.
                clickExam(items.get(position));
            }
        });

        // Retry path: a tap on the error or empty view shows loading again and reissues the
        // request.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                emptyLayout.showLoading();
                requestData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initView() {
        // initData dereferences recyclerView and emptyLayout, which are only assigned in this
        // method.
        modeId = getIntent().getIntExtra("id", 0);
        topicName = getIntent().getStringExtra("name");
        isDescOpen = getIntent().getIntExtra("isDescOpen", 0);

        setTitle2(topicName);

        titleSelLayout = findViewById(R.id.ll_title_sel);
        titleSelView = findViewById(R.id.tv_title_sel);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        // Loading stays visible until onListLoaded hides it or an error type replaces it.
        emptyLayout.showLoading();
        loadingDialog = LoadingDialog.create(activity);

        titleSelLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        // Reloading on every resume refreshes progress and status after the user returns from an
        // exam, report or catalog page.
        requestData();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public FreeTopicPresenter createPresenter() {
        return new FreeTopicPresenter(this);
    }

    private void requestData() {
        // Both values are sent as strings, for example modeId 7 becomes "7".
        Map map = new HashMap<>();
        map.put("platform", "mobile");
        map.put("modeId", modeId + "");
        presenter.loadFreeTopics(map);
    }

    @Override
    public void showToast(String toast) {
        super.showToast(toast);
        // The dialog is dismissed only if it is showing, so a message shown when no dialog is up
        // leaves it alone.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onListLoaded(BaseEntity<EllaRiaListBean> response) {
        // No data or zero groups shows error type 3 and keeps the previous items untouched.
        if (response.getData() == null || response.getData().getModes().size() <= 0) {
            emptyLayout.setErrorType(3);
            return;
        }
        modes = response.getData().getModes();
        // Cleared before rebuilding so repeated loads on each resume do not append duplicate rows.
        items.clear();
        for (int i = 0; i < modes.size(); i++) {
            EllaRiaListBean itemBean = new EllaRiaListBean();
            itemBean.setItemType(1);
            // The tag is the group index, shared by a header and its exams; the scroll listener
            // maps it back to modes for the title.
            itemBean.setTag(i);
            itemBean.setId(modes.get(i).getId());
            itemBean.setName(modes.get(i).getName());
            items.add(itemBean);

            ArrayList<EllaRiaListBean> exams = modes.get(i).getExams();
            if (exams != null) {
                for (int j = 0; j < exams.size(); j++) {
                    EllaRiaListBean itemChildBean = new EllaRiaListBean();
                    itemChildBean.setItemType(2);
                    // Example: with groups A (2 exams) and B (1 exam), items becomes A-header, A1,
                    // A2, B-header, B1 with tags 0, 0, 0, 1, 1.
                    itemChildBean.setTag(i);
                    itemChildBean.setId(exams.get(j).getId());
                    itemChildBean.setName(exams.get(j).getName());
                    itemChildBean.setFinishPercent(exams.get(j).getFinishPercent());
                    itemChildBean.setExamResultId(exams.get(j).getExamResultId());
                    itemChildBean.setResultStatus(exams.get(j).getResultStatus());
                    itemChildBean.setLastest(exams.get(j).getLastest());
                    itemChildBean.setPassStatus(exams.get(j).getPassStatus());
                    items.add(itemChildBean);
                }
            }
        }
        // The adapter receives the same items list that the span lookup and click handler index
        // into.
        adapter.setNewData(items);
        emptyLayout.hide();
    }

    @Override
    public void onListError() {
        // Load failure shows error type 1; a tap then retries through the listener set in
        // initData.
        emptyLayout.setErrorType(1);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the title selector opens the dropdown; every click is still reported to the
        // analytics helper afterwards.
        if (v.getId() == R.id.ll_title_sel) {
            showModePopup();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showModePopup() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_ellaria_list, null);
        // A new focusable popup is built on each tap, full width and as tall as its content.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.color.transparent);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        popupWindow.setBackgroundDrawable(drawable);

        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
        // The popup rows are the groups in modes, so a row position equals a group index.
        listView.setAdapter(new ModePopupAdapter(context, modes));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Jumps the grid to the chosen group, shows its name in the title, then closes the
                // popup.
                scrollToGroup(position);
                titleSelView.setText(modes != null && modes.get(position) != null ? modes.get(position).getName() : "");
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Touches outside the popup close it, and the popup opens just below the title selector.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(titleSelLayout);
    }

    /**
     * 点击分组标题跳转到相对应的分组
     */
    private void scrollToGroup(final int groupPos) {
        // A group's header position is the number of earlier exams plus one header for each
        // earlier group; groups with null exams add none, matching how onListLoaded builds items.
        int sum = 0;
        for (int i = 0; i < groupPos; i++) {
            if (modes != null && modes.get(i) != null && modes.get(i).getExams() != null) {
                sum = sum + modes.get(i).getExams().size();
            }
        }
        // Example: groups with 3 and 2 exams and groupPos 2 give sum 5, so the scroll goes to 5 +
        // 2 = 7, the third header; offset 0 puts it at the top.
        gridLayoutManager.scrollToPositionWithOffset(sum + groupPos, 0);
    }

    private void clickExam(EllaRiaListBean itemBean) {
        // Routing by result status: "none" means not started, "finished" means done, and any other
        // value, null included, is treated as in progress and resumed by examResultId with do_type
        // 2.
        if ("none".equals(itemBean.getResultStatus())) {
            //未答题
            if (isDescOpen == 1) {
                // With descriptions open the exam's catalog page comes first, keyed by examId.
                ARouter.getInstance().build("/weldemex/free_topic/catalog")
                        .withInt("examId", itemBean.getId())
                        .navigation(activity);
            } else {
                // A fresh open-book attempt, keyed by examId with do_type 1.
                ARouter.getInstance().build("/weldemex/free_topic/testpaper")
                        .withInt("examId", itemBean.getId())
                        .withInt("isOpenBook", 1)
                        .withInt("isDescOpen", isDescOpen)
                        .withInt("do_type", 1)
                        .navigation(activity);
            }
        } else if ("finished".equals(itemBean.getResultStatus())) {
            //已完成答题
            ARouter.getInstance().build("/weldemex/free_topic/report")
                    .withInt("examResultId", itemBean.getExamResultId())
                    .withInt("isDescOpen", isDescOpen)
                    .navigation(activity);
        } else {
            //做题中
            ARouter.getInstance().build("/weldemex/free_topic/testpaper")
                    .withInt("examResultId", itemBean.getExamResultId())
                    .withInt("isDescOpen", isDescOpen)
                    .withInt("do_type", 2)
                    .navigation(activity);
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Same cleanup as showToast: the loading dialog is closed after the base class shows the
        // error.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call in matching pre and post notifications to
        // the monitor manager.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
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

    // 滑动监听
    private class TitleScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The cast works because GridLayoutManager extends LinearLayoutManager.
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();

            // The title ends up showing the group of the first visible row, since every later step
            // reassigns this same row's tag.
            int tag = items.get(position).getTag();

            // The size checks return early for lists of fewer than four rows before the position +
            // 1, + 2 and + 3 lookups.
            if (items.size() < 2) {
                titleSelView.setText(modes.get(tag).getName());
                return;
            }

            if (items.get(position).getTag() != items.get(position + 1).getTag()) {
                tag = items.get(position).getTag();
            }

            if (items.size() < 3) {
                titleSelView.setText(modes.get(tag).getName());
                return;
            }

            if (items.get(position).getTag() != items.get(position + 2).getTag()) {
                tag = items.get(position).getTag();
            }

            if (items.size() < 4) {
                titleSelView.setText(modes.get(tag).getName());
                return;
            }

            if (items.get(position).getTag() != items.get(position + 3).getTag()) {
                tag = items.get(position).getTag();
            }

            // Example: if the first visible row is B1 (tag 1), the title reads B's name.
            titleSelView.setText(modes.get(tag).getName());

        }
    }
}
