/*
 * Lists a course's chapters and their lessons in an expandable list and keeps one lesson selected,
 * sharing that selection with other screens through EventBus messages tagged with numeric types.
 * initView reads courseId from the arguments, wires the click handlers and asks the presenter for
 * the published video tasks. onChaptersLoaded picks the starting lesson: the task id recorded for
 * this course, or else the first lesson of the first non-empty chapter. It posts that lesson as
 * type 25, then the visit total as type 48. A tapped or advanced-to lesson is posted as type 26
 * followed by type 29. Incoming 26, 51 and 29 messages highlight a lesson, step to the next lesson
 * or scroll to the selection.
 */
package com.weldemex.kuozhi.cuour.module.homeFreeCourse.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import adapter.ChapterExpandAdapter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlChapterBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlDocBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlMediaBean;
import com.weldemex.kuozhi.cuour.util.biz.TaskRecordHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import contract.FreeCourseDtlView;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import presenter.FreeCourseDtlPresenter;

import pa.PreferenceHelper;
import app.util.ToastUtils;

/**
 * @Title: FreeCourseDtlChapterFragment
 * @Description: 课程目录
 */

public class FreeCourseDtlChapterFragment extends BaseToolbarFragment<FreeCourseDtlPresenter> implements FreeCourseDtlView {

    public ChapterExpandAdapter adapter;
    public ExpandableListView expandList;
    public EmptyLayout emptyLayout;

    /**
     * Starts empty and is replaced by the response list on each successful load. The adapter gets
     * the same list through setChapters.
     */
    public ArrayList<FreeCourseDtlChapterBean> chapters = new ArrayList<>();

    public int courseId;

    /**
     * These point at the lesson that was last selected on load, clicked or advanced to. The
     * next-lesson step counts from here.
     */
    public int groupIndex;
    public int childIndex;
    /**
     * Group scrolled to after loading. Only the recorded-lesson path sets it, so it stays 0
     * otherwise.
     */
    public int selectedGroup;

    @Override
    public FreeCourseDtlPresenter createPresenter() {
        return new FreeCourseDtlPresenter(this);
    }



    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_expand, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // getArguments() must be non-null here. A missing courseId becomes 0 and is still used for
        // the request and the record key.
        courseId = getArguments().getInt("courseId", 0);

        expandList = view.findViewById(R.id.expand_list);
        emptyLayout = view.findViewById(R.id.empty_layout);

        // A null indicator removes the list's default expand arrow.
        expandList.setGroupIndicator(null);


        adapter = new ChapterExpandAdapter(context, chapters, courseId);
        expandList.setAdapter(adapter);

        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 空章节不响应点击
                boolean consumed = (LinearLayout) v.findViewById(R.id.ll_empty) != null;
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning true tells ExpandableListView the click is handled, so a group whose
                // view contains ll_empty does not toggle. Other groups expand and collapse as
                // usual.
                return consumed;
            }
        });
        expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Storing the tapped position makes a later type-51 step count from this lesson.
                groupIndex = groupPosition;
                childIndex = childPosition;
                // The lesson object itself is the payload. Receivers such as the document fragment
                // cast it to FreeCourseDtlChapterBean.
                EventMessage message = new EventMessage<>(chapters.get(groupPosition).getLessons().get(childPosition),
                        26);
                EventBus.getDefault().post(message);

                EventBus.getDefault().post(new EventMessage<>(29));

                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return true;
            }
        });


        requestChapters();
    }
    /**
     * Asks for the course's "video" tasks, limited to published ones.
     */
    private void requestChapters() {
        Map<String, String> params = new HashMap<>();
        params.put("onlyPublished", "true");
        presenter.loadTasks(courseId, "video", params);
    }

    @Override
    public void showLoading() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onChaptersLoaded(BaseEntity<FreeCourseDtlChapterBean> entity) {
        // With no data or no chapters, the method stops here. chapters, the selection and the
        // adapter keep their earlier contents.
        if (entity.getData() == null || entity.getData().getItems().size() <= 0) {
            emptyLayout.setErrorType(3);
            return;
        }

        chapters = entity.getData().getItems();
        // The record is stored per course under TaskRecordHelper's key in the task-record
        // preferences, and 0 means no lesson is recorded.
        int recentRecordTaskId = PreferenceHelper.getInstance(context)
                .getPreference(PreferenceHelper.PREF_TASK_RECORD).getInt(TaskRecordHelper.getRecordKey(courseId), 0);

        if (recentRecordTaskId != 0) { // 选中最近学习的课程
            // The labeled break stops at the first lesson whose taskId matches, and the loop
            // condition skips chapters with a null lesson list. For example, with chapters A (2
            // lessons) and B (3 lessons) and a recorded id equal to B's second lesson, the result
            // is i=1, j=1 and selectedGroup=1. If nothing matches, no type-25 message is posted
            // and nothing is selected.
            outer:
            for (int i = 0; i < chapters.size(); i++) {
                for (int j = 0; chapters.get(i).getLessons() != null && j < chapters.get(i).getLessons().size(); j++) {
                    if (recentRecordTaskId == chapters.get(i).getLessons().get(j).getTaskId()) {
                        EventMessage message = new EventMessage<>(chapters.get(i).getLessons().get(j), 25);
                        EventBus.getDefault().post(message);
                        adapter.selectItem(i, j);
                        groupIndex = i;
                        childIndex = j;
                        selectedGroup = i;
                        break outer;
                    }
                }
            }

        } else {
            // No record: select lesson 0 of the first chapter that has lessons. selectedGroup is
            // left unchanged on this path.
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getLessons() != null && chapters.get(i).getLessons().size() > 0) {
                    EventMessage<FreeCourseDtlChapterBean> message = new EventMessage<>(chapters.get(i).getLessons()
                            .get(0), 25);
                    EventBus.getDefault().post(message);
                    adapter.selectItem(i, 0);
                    groupIndex = i;
                    childIndex = 0;
                    break;
                }
            }
        }

        // The adapter gets the new chapters only after selectItem has recorded the selection.
        adapter.setChapters(chapters);
        adapter.getGroupCount();
        // chapters.size大于0就可以展开
        expandList.expandGroup(0);

        // The visit total from the same response is posted as type 48.
        EventMessage message = new EventMessage<>(entity.getData().getVisitTotal(),
                48);
        EventBus.getDefault().post(message);
        expandList.setSelectedGroup(selectedGroup);
        emptyLayout.hide();

    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        switch (message.getType()) {
            case 26:
                // Highlights the lesson with the same taskId but leaves groupIndex and childIndex
                // untouched. The next type-51 step therefore counts from the last load, click or
                // advance.
                FreeCourseDtlChapterBean task = ((FreeCourseDtlChapterBean) message.getData());
                outer:
                for (int i = 0; i < chapters.size(); i++) {
                    for (int j = 0; chapters.get(i).getLessons() != null && j < chapters.get(i).getLessons().size(); j++) {
                        if (chapters.get(i).getLessons().get(j).getTaskId() == task.getTaskId()) {
                            adapter.selectItem(i, j);
                            break outer;
                        }
                    }
                }
                break;
            case 51:
                // 播放下一个课时
                // 是否为本章的最后一个
                if (childIndex + 1 >= chapters.get(groupIndex).getLessons().size()) {
                    // Skips chapters whose lesson list is null or empty. For example, at the last
                    // lesson of chapter 0 with chapter 1 empty and chapter 2 filled, nextGroup
                    // ends at 2 and its lesson 0 is chosen.
                    int nextGroup = groupIndex + 1;
                    while (nextGroup < chapters.size() && (chapters.get(nextGroup).getLessons() == null
                            || chapters.get(nextGroup).getLessons().size() == 0)) {
                        nextGroup++;
                    }
                    // 最后一个，并且是最后一组
                    if (nextGroup >= chapters.size()) {
                        ToastUtils.show(activity, "");
                    } else {
                        // Moving to the next chapter works like a tap on its first lesson: the
                        // stored position is updated, then 26 and 29 are posted.
                        groupIndex = nextGroup;
                        childIndex = 0;
                        EventMessage message2 = new EventMessage<>(chapters.get(groupIndex).getLessons()
                                .get(childIndex), 26);
                        EventBus.getDefault().post(message2);
                        EventBus.getDefault().post(new EventMessage<>(29));
                    }
                } else {
                    // Still inside the current chapter, so only the child index moves forward.
                    childIndex++;
                    EventMessage message2 = new EventMessage<>(chapters.get(groupIndex).getLessons()
                            .get(childIndex), 26);
                    EventBus.getDefault().post(message2);
                    EventBus.getDefault().post(new EventMessage<>(29));
                }

                break;
            case 29:
                // Type 29 scrolls the list to whatever item the adapter currently marks as
                // selected.
                adapter.scrollToSelected(expandList);
                break;
            default:
                break;
        }
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
    }

    /**
     * The document, string, media, load, task and courseware callbacks of the shared view contract
     * are empty here. This fragment acts only on the chapter result.
     */
    @Override
    public void onDocsLoaded(BaseEntity<FreeCourseDtlDocBean> entity) {

    }

    @Override
    public void onStringLoaded(BaseEntity<String> entity) {

    }

    @Override
    public void onMediaLoaded(BaseEntity<FreeCourseDtlMediaBean> entity) {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onTaskLoaded() {

    }

    @Override
    public void onNoCourseware() {

    }
}
