/*
 * Shows the chapters and lessons of one exam in a two-column grid. The list is reloaded through
 * ExamListPresenter on every resume, and the presenter's callbacks update the screen. Loaded
 * chapters are flattened into the shared items list: a full-width header row comes first, then its
 * lessons, and each row is tagged with its chapter index. The adapter, span lookup, click handler
 * and scroll listener all index that same list. A title dropdown jumps to a chapter, scrolling
 * keeps that title current, and tapping a lesson opens one of three routed screens based on its
 * test paper result.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.adapter.Exam_2_RecyAdapter;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import adapter.ChapterPopupAdapter;
import bus.EventCenter;
import app.exam.contract.ExamListView;
import ui.loading.LoadingDialog;
import event.EventMessage;
import presenter.ExamListPresenter;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/weldemex/exam/list_2")
public class ExamList_2_Activity extends BaseToolbarActivity<ExamListPresenter> implements View.OnClickListener, ExamListView {

    /**
     * Read from the "id" extra in initView and passed to the presenter on every load; it falls
     * back to 0 when the extra is absent.
     */
    public int examId;
    public LinearLayout titleSelLayout;
    public TextView titleSelText;
    public RecyclerView recyclerView;
    public Exam_2_RecyAdapter adapter;
    public GridLayoutManager layoutManager;
    public EmptyLayout emptyLayout;
    public LoadingDialog loadingDialog;
    /**
     * Replaced wholesale by the loaded bean's chapters; its positions are chapter indexes,
     * matching the tags stored on items and the rows of the popup list.
     */
    public ArrayList<ExamListBean> chapters = new ArrayList<>();
    /**
     * Cleared and refilled in place on each load and handed to the adapter, so span lookups,
     * clicks and scroll tracking all read the rows the adapter shows.
     */
    public ArrayList<ExamListBean> items = new ArrayList<>();
    public PopupWindow popupWindow;
    /**
     * Spaces grid cells differently by row kind: headers span both columns, while lessons take one
     * column each.
     */
    public RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams)view.getLayoutParams();
            // A span size of 2 marks a chapter header. The very first header gets a 5dp top gap
            // and later headers 15dp, which separates each chapter from the lessons above it.
            if (layoutParams.getSpanSize() == 2){
                if (position == 0)
                    outRect.top = DensityUtils.dip2px(context, 5);
                else
                    outRect.top = DensityUtils.dip2px(context, 15);
                outRect.right = DensityUtils.dip2px(context, 12);
                outRect.bottom = DensityUtils.dip2px(context, 5);
            }else {
                // Lesson cells get 11dp on the right and only 1dp below, so lessons in one chapter
                // sit close together.
                outRect.right = DensityUtils.dip2px(context, 11);
                outRect.bottom = DensityUtils.dip2px(context, 1);
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_list_2;
    }

    @Override
    public void initView() {
        setTitle2(getString(R.string.real_exercise));
        // Read before any load runs, because onResume calls loadExamList after onCreate.
        examId = getIntent().getIntExtra("id", 0);
        titleSelLayout = findViewById(R.id.ll_title_sel);
        titleSelText = findViewById(R.id.tv_title_sel);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        // The loading state stays until onExamListLoaded or onExamListEmpty changes the empty
        // layout.
        emptyLayout.showLoading();
        loadingDialog = LoadingDialog.create(activity);
        titleSelLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        // Starts with no data; rows arrive only through setNewData in onExamListLoaded.
        adapter = new Exam_2_RecyAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Item type 1 is a chapter header, so it fills both columns of the two-span grid;
                // lesson rows (type 2) take one column.
                return items.get(position).getItemType() == 1 ? 2 : 1;
            }
        });
        recyclerView.addOnScrollListener(new TitleScrollListener());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The adapter position indexes items directly, because items is the list the
                // adapter holds.
                openExam(items.get(i));
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the empty or error layout shows loading again and asks the presenter for
                // the list once more.
                emptyLayout.showLoading();
                loadExamList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadExamList() {
        presenter.loadExamList(examId);
    }

    /**
     * Picks the destination from the lesson's test paper result. With no result, it opens the
     * catalog screen with do_type 4. A "finished" or "reviewing" status opens the report for that
     * result. Any other status reopens the test paper with its open-book flag. Every route carries
     * the title, course, lesson and media ids.
     */
    private void openExam(ExamListBean item) {
        Intent intent = new Intent();
        intent.putExtra("title", item.getTitle());
        intent.putExtra("course_id", item.getCourseId());
        intent.putExtra("lesson_id", Integer.valueOf(item.getId()));
        intent.putExtra("mediaId", Integer.valueOf(item.getMediaId()));
        if (item.getTestpaperResult() == null) {
            ARouter.getInstance()
                    .build("/weldemex/exam/catalog")
                    .withString("title", item.getTitle())
                    .withInt("course_id", item.getCourseId())
                    .withInt("lesson_id", item.getId())
                    .withInt("mediaId", item.getMediaId())
                    .withInt("do_type", 4)
                    .navigation(activity);
        } else if ("finished".equals(item.getTestpaperResult().getStatus()) ||
                "reviewing".equals(item.getTestpaperResult().getStatus())) {
            ARouter.getInstance()
                    .build("/weldemex/exam/report")
                    .withString("title", item.getTitle())
                    .withInt("course_id", item.getCourseId())
                    .withInt("lesson_id", item.getId())
                    .withInt("mediaId", item.getMediaId())
                    .withInt("testpaperResultId", Integer.valueOf(item.getTestpaperResult().getId()))
                    .withBoolean("is_real_question", true)
                    .navigation(activity);
        } else {
            ARouter.getInstance()
                    .build("/weldemex/exam/testpaper")
                    .withString("title", item.getTitle())
                    .withInt("course_id", item.getCourseId())
                    .withInt("lesson_id", item.getId())
                    .withInt("mediaId", item.getMediaId())
                    .withInt("do_type", 4)
                    .withInt("isOpenBook",item.getTestpaperResult().getIsOpenBook())
                    .withBoolean("is_real_question", true)
                    .navigation(activity);
        }
    }

    private void showChapterPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_ellaria_list, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the final true makes the popup
        // focusable.
        popupWindow = new PopupWindow(view, -1, -2, true);
        popupWindow.setContentView(view);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.color.transparent);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
        popupWindow.setBackgroundDrawable(drawable);
        ListView listView = view.findViewById(R.id.list_view);
        // Each popup row is one chapter, so a row index is also a chapter index.
        listView.setAdapter(new ChapterPopupAdapter(context, chapters));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Jumps the grid to that chapter's header, then sets the title directly, because
                // scrollToPositionWithOffset reports no scroll distance and onScrolled may not
                // update the title.
                scrollToChapter(i);
                titleSelText.setText(chapters.get(i).getTitle());
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        // With outside touch enabled, tapping outside the dropdown closes it, as does picking a
        // row.
        popupWindow.setOutsideTouchable(true);
        // Anchored under the title selector, so the chapter list drops down from the header.
        popupWindow.showAsDropDown(titleSelLayout);
    }

    @Override
    public void showToast(String msg) {
        // Any toast or error from the presenter also closes the loading dialog if it is open.
        super.showToast(msg);
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onExamListLoaded(ExamListBean bean) {
        // Only a non-empty chapter list fills the grid; a missing or empty one switches the empty
        // layout to error type 3. That is a different state from onExamListEmpty.
        if (bean.getChapters() != null && bean.getChapters().size() > 0) {
            chapters = bean.getChapters();
            items.clear();
            // Flatten chapters into a header item followed by its lessons
            for (int i = 0; i < chapters.size(); i++) {
                ExamListBean titleItem = new ExamListBean();
                titleItem.setItemType(1);
                // The tag stores the chapter index, so the scroll listener can map any visible row
                // back to chapters.
                titleItem.setTag(i);
                titleItem.setId(chapters.get(i).getId());
                titleItem.setTitle(chapters.get(i).getTitle());
                items.add(titleItem);
                List<ExamListBean> lessons = chapters.get(i).getLessons();
                // A chapter with null lessons still gets its header, followed by no lesson rows.
                if (lessons != null) {
                    for (int j = 0; j < lessons.size(); j++) {
                        ExamListBean itemItem = new ExamListBean();
                        itemItem.setItemType(2);
                        itemItem.setTag(i);
                        itemItem.setId(lessons.get(j).getId());
                        itemItem.setTitle(lessons.get(j).getTitle());
                        itemItem.setCourseId(lessons.get(j).getCourseId());
                        itemItem.setMediaId(lessons.get(j).getMediaId());
                        itemItem.setLatest(lessons.get(j).getLatest());
                        itemItem.setTestpaperResult(lessons.get(j).getTestpaperResult());
                        itemItem.setLatest(lessons.get(j).getLatest());
                        items.add(itemItem);
                    }
                }
            }
            // Passes the same items instance to the adapter, so the adapter and the span lookup
            // agree on every position.
            adapter.setNewData(items);
            emptyLayout.hide();
        }else {
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void onExamListEmpty() {
        emptyLayout.setErrorType(1);
    }

    /**
     * A chapter's header sits after every earlier header and every earlier lesson. The target is
     * therefore the lesson count of chapters before it plus the index itself. Example: chapters
     * with 3 and 2 lessons, position 2: n = 5, target 7. In [H0,L,L,L,H1,L,L,H2] that index is H2.
     */
    public final void scrollToChapter(int position) {
        int n = 0;
        for (int i = 0; i < position; i++) {
            List<ExamListBean> lessons = chapters.get(i).getLessons();
            if (lessons != null) {
                n += lessons.size();
            }
        }
        // An offset of 0 puts the header at the top edge of the grid instead of merely bringing it
        // into view.
        layoutManager.scrollToPositionWithOffset(n + position, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Notifies other screens through the event bus with message code 43 whenever the user
        // leaves by back.
        EventCenter.getInstance().post(new EventMessage<>(43));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the title selector opens the chapter popup; the tracking call below runs for every
        // click.
        if (v.getId() == R.id.ll_title_sel) {
            showChapterPopup();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        // Each lifecycle override wraps its super call between the monitor's pre and post hooks,
        // so the monitor can time the super call.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        // Reloads on every resume, including on return from a routed exam screen. A lesson's new
        // test paper status therefore changes which route it opens next.
        loadExamList();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

    @Override
    public ExamListPresenter createPresenter() {
        // Binds the presenter to this activity, which receives its results through the
        // ExamListView callbacks.
        return new ExamListPresenter(this);
    }

    // Keeps the chapter title in the header in sync with the scroll position
    public class TitleScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The GridLayoutManager set in initData extends LinearLayoutManager, so the cast
            // holds.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int n = layoutManager.findFirstVisibleItemPosition();
            // Starts from the chapter index tagged on the first visible row; with the comparisons
            // below, the title follows that row's chapter.
            int tag = items.get(n).getTag();
            if (items.size() >= 2) {
                tag = items.get(n).getTag() == items.get(n + 1).getTag() ? tag : items.get(n).getTag();
                if (items.size() >= 3) {
                    tag = items.get(n).getTag() == items.get(n + 2).getTag() ? tag : items.get(n).getTag();
                    if (items.size() >= 4) {
                        tag = items.get(n).getTag() == items.get(n + 3).getTag() ? tag : items.get(n).getTag();
                    }
                }
            }
            // The tag is a position in chapters, because onExamListLoaded set each row's tag from
            // its loop index.
            titleSelText.setText(chapters.get(tag).getTitle());
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // No extra handling is needed when scrolling starts or stops; only onScrolled updates
            // the title.
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

}
