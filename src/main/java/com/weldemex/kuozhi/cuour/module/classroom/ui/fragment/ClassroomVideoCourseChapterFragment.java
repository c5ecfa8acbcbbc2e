/*
 * Shows the video chapters of a classroom course as an expandable list and turns taps, startup
 * arguments and bus events into play requests. initView reads classroomId, courseId and an
 * optional lessonId from the arguments. loadChapters then asks the presenter for the chapters, and
 * they come back through showChapters. Every play request goes through playLesson, which stores
 * the chosen position in selectedGroupIndex and selectedChildIndex, expands that chapter and posts
 * event 26 carrying the current lesson and the one after it. Bus event 29 writes playback progress
 * into the matching lesson, 46 reloads the list, and 51 plays the lesson after the stored
 * selection.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.google.gson.internal.LinkedTreeMap;

import bus.MessageBus;

import classroomadapter.ChapterAdapter;

import classroompresenter.ClassroomChapterPresenter;

import classroomview.ClassroomChapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import event.EventMessage;

import progress.PlaybackProgress;

/**
 * @类描述:课程视频章节列表，点击课时播放
 */
public class ClassroomVideoCourseChapterFragment extends BaseToolbarFragment<ClassroomChapterPresenter> implements ClassroomChapterView {
    /**
     * A value of zero or less makes loadChapters show the error state without sending any request.
     */
    private int classroomId;
    private int courseId;

    private ExpandableListView chapterList;
    private EmptyLayout emptyLayout;
    /**
     * Each group is a chapter whose getTasks() holds its lessons. The list is replaced by the one
     * from showChapters, so it starts empty until the first load.
     */
    private ArrayList<ClassroomLessonBean> lessons = new ArrayList<>();
    private ChapterAdapter chapterAdapter;
    /**
     * The last played chapter and lesson indexes. Event 51 reads them to find the next lesson.
     */
    private int selectedGroupIndex;
    private int selectedChildIndex;
    /**
     * Holds the lesson to start once chapters arrive, with -1 meaning none. It is consumed on the
     * first non-empty load.
     */
    private int pendingLessonId = -1;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_expand, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        courseId = getArguments().getInt("courseId", 0);
        classroomId = getArguments().getInt("classroomId", 0);
        pendingLessonId = getArguments().getInt("lessonId", -1);
        chapterList = view.findViewById(R.id.expand_list);
        emptyLayout = view.findViewById(R.id.empty_layout);

        chapterList.setGroupIndicator(null);
        chapterAdapter = new ChapterAdapter(context, lessons);
        chapterList.setAdapter(chapterAdapter);
        // Consumes the click for any group view that contains ll_empty, so such groups never
        // expand or collapse. Other groups get the default toggle.
        chapterList.setOnGroupClickListener((parent, v, groupPosition, id) -> v.findViewById(R.id.ll_empty) != null);
        // 一次只能展开一章，其余章节自动收起。
        chapterList.setOnGroupExpandListener(this::collapseOtherGroups);
        chapterList.setOnChildClickListener(this::onChapterChildClick);
        loadChapters();
    }

    @Override
    public ClassroomChapterPresenter createPresenter() {
        return new ClassroomChapterPresenter(this);
    }

    @Override
    public void showChapters(BaseEntity<ClassroomLessonBean> result) {
        // Shows the content only when data and items are present and items is non-empty. Otherwise
        // it shows error type 3.
        if (result.getData() != null && result.getData().getItems() != null && !result.getData().getItems().isEmpty()) {
            lessons = result.getData().getItems();
            chapterAdapter.setData(lessons);
            /* 有待播放的初始 */
            if (-1 != pendingLessonId) {
                // If no lesson has that id, findLessonPosition returns null and playLesson does
                // nothing.
                playLesson(findLessonPosition(lessons, courseId, pendingLessonId));
                // Cleared so that a later reload through event 46 does not start the same lesson
                // again.
                pendingLessonId = -1;
            }
            emptyLayout.showContent();
        } else {
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void onLoadEmpty(String status) {
    }

    @Override
    public void onLoadError(String error) {
    }

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        super.onReceiveMessage(eventMessage);
        switch (eventMessage.getCode()) {
            // 播放进度更新
            case 29: {
                Object progress = eventMessage.getData();
                if (progress instanceof PlaybackProgress) {
                    PlaybackProgress lessonProgress = (PlaybackProgress) progress;
                    // The search matches on the lesson id only, so a lesson missing from the
                    // current list is skipped. The adapter still refreshes below.
                    LessonPosition lessonPosition = findLessonPosition(lessons, lessonProgress.getClassroomId(), lessonProgress.getLessonId());
                    if (null != lessonPosition) {
                        // 记录播放进度。
                        lessonPosition.lesson.setLastPlayPostion(lessonProgress.getLastPlayPostion());
                    }
                    chapterAdapter.notifyDataSetChanged();
                }
                break;
            }
            // 重新加载章节
            case 46: {
                loadChapters();
                break;
            }
            // 播放下一课时
            case 51: {
                /* 找下一个课时 */
                LessonPosition lessonPosition = findNextLesson(lessons, selectedGroupIndex, selectedChildIndex);
                // After the last lesson of the last chapter, findNextLesson returns null and
                // playLesson ignores it.
                playLesson(lessonPosition);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFileLoaded(LessonFileBean fileBean) {
    }

    @Override
    public void showError2(String error) {
        emptyLayout.setErrorType(3);
    }

    @Override
    public void onExtraLoaded(LinkedTreeMap learnedNum, String entity) {
    }

    /**
     * Requests video-type chapters of courseId inside classroomId. The reply arrives in
     * showChapters, or in showError2 on failure.
     */
    private void loadChapters() {
        if (classroomId <= 0) {
            emptyLayout.setErrorType(3);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "video");
        map.put("courseId", String.valueOf(courseId));
        presenter.requestChapters(classroomId, map);
    }

    /**
     * Collapses every group except the one just expanded, which keeps at most one chapter open.
     */
    private void collapseOtherGroups(int groupPosition) {
        int currentGroupCount = chapterAdapter.getGroupCount();
        for (int i = 0; i < currentGroupCount; i++) {
            if (groupPosition != i) {
                chapterList.collapseGroup(i);
            }
        }
    }

    /**
     * Looks up the lesson by the tapped indexes and plays it. Returning true marks the click as
     * handled.
     */
    private boolean onChapterChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ClassroomLessonBean lessonBean = lessons.get(groupPosition).getTasks().get(childPosition);
        playLesson(new LessonPosition(groupPosition, childPosition, lessonBean));
        return true;
    }

    /**
     * The order matters. selectAndExpand must update the selected indexes before findNextLesson
     * reads them, or the "next" lesson would be computed from the previous selection.
     */
    private void playLesson(LessonPosition lessonPosition) {
        if (lessonPosition == null) {
            return;
        }
        selectAndExpand(lessonPosition.groupIndex, lessonPosition.childIndex);
        LessonPosition nextLesson = findNextLesson(lessons, selectedGroupIndex, selectedChildIndex);
        ClassroomLessonBean autoLesson = nextLesson != null ? nextLesson.lesson : null;
        // The second element is null when there is no following lesson.
        Pair<ClassroomLessonBean, ClassroomLessonBean> data = new Pair<>(lessonPosition.lesson, autoLesson);
        // 通知播放当前课时，并附带下一课时
        EventMessage<Pair<ClassroomLessonBean, ClassroomLessonBean>> eventMessage = new EventMessage<>(data, 26);
        MessageBus.getDefault().post(eventMessage);
    }

    /**
     * Scans the chapters in order and returns the position of the first task whose id equals
     * lessonId, or null. Chapters with a null task list are skipped.
     */
    private LessonPosition findLessonPosition(List<ClassroomLessonBean> groups, int courseId, int lessonId) {
        if (groups == null) return null;
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            ArrayList<ClassroomLessonBean> children = groups.get(groupIndex).getTasks();
            if (children == null) continue;
            for (int childIndex = 0; childIndex < children.size(); childIndex++) {
                ClassroomLessonBean child = children.get(childIndex);
                if (lessonId == child.getId()) {
                    return new LessonPosition(groupIndex, childIndex, child);
                }
            }
        }
        return null;
    }

    /**
     * Returns the next task in the same chapter, or failing that the first task of the following
     * chapter. For example, at chapter 0, lesson 2 of three lessons, index 3 does not exist, so it
     * returns chapter 1, lesson 0. If chapter 1 is empty, it returns null and does not look
     * further ahead.
     */
    private LessonPosition findNextLesson(List<ClassroomLessonBean> groups, int groupIndex, int childIndex) {
        if (groups == null) return null;
        ArrayList<ClassroomLessonBean> children = groups.get(groupIndex).getTasks();
        if (children != null && children.size() > childIndex + 1) {
            ClassroomLessonBean child = children.get(childIndex + 1);
            return new LessonPosition(groupIndex, childIndex + 1, child);
        }
        if (groups.size() > groupIndex + 1) {
            children = groups.get(groupIndex + 1).getTasks();
            if (children != null && !children.isEmpty()) {
                return new LessonPosition(groupIndex + 1, 0, children.get(0));
            }
        }
        return null;
    }

    private void selectAndExpand(int groupPosition, int childPosition) {
        selectedGroupIndex = groupPosition;
        selectedChildIndex = childPosition;
        // Lets the adapter mark the playing lesson in its rows.
        chapterAdapter.setSelectedPosition(groupPosition, childPosition);
        chapterList.expandGroup(groupPosition);
        // expandGroup comes first because selectChild passes false and will not expand the group
        // itself. The selection then runs 500 ms later on the list's message queue.
        chapterList.postDelayed(() -> selectChild(groupPosition, childPosition), 500L);
    }

    private void selectChild(int groupPosition, int childPosition) {
        chapterList.setSelectedChild(groupPosition, childPosition, false);
    }

    /**
     * Pairs a lesson bean with its chapter and lesson indexes, so the bean and the place to select
     * travel together.
     */
    private class LessonPosition {
        private final int groupIndex;
        private final int childIndex;
        private final ClassroomLessonBean lesson;

        private LessonPosition(int groupIndex, int childIndex, ClassroomLessonBean lesson) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
            this.lesson = lesson;
        }
    }
}
