/*
 * Adapts a two-level list for an ExpandableListView: chapters are the groups, and the lessons at
 * the same index in the second list are that chapter's children. Group rows are inflated fresh on
 * every call, using a placeholder layout when a chapter lacks a title or id. Child rows are
 * recycled through a holder stored in the view tag. Video lessons show their length with a time
 * icon, and other lessons show a fixed "start learning" label.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.entity.lesson.CourseCatalogue;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:课程目录适配器
 * 继承BaseExpandableListAdapter实现二级列表菜单
 */

public class ExpandListViewAdapter extends BaseExpandableListAdapter {
    private Context mContex;
    private List<CourseCatalogue.LessonsBean> mChapterList = new ArrayList<>();
    /**
     * Must run parallel to mChapterList: entry i holds the lessons of chapter i. Otherwise
     * getChildrenCount throws or returns another chapter's lessons.
     */
    private List<List<CourseCatalogue.LessonsBean>> mLessonsList = new ArrayList<>();

    public ExpandListViewAdapter(Context context, List<CourseCatalogue.LessonsBean> chapterList, List<List<CourseCatalogue.LessonsBean>> lessonsList) {
        mContex = context;
        mChapterList = chapterList;
        // Keeps the caller's lists by reference, so later changes to them show up here once the
        // list is refreshed.
        mLessonsList = lessonsList;
    }

    //获取一级菜单个数
    @Override
    public int getGroupCount() {
        return mChapterList.size();
    }

    //获取一级菜单每个对象
    @Override
    public Object getGroup(int groupPosition) {
        return mChapterList.get(groupPosition);
    }

    //获取一级菜单中二级菜单个数
    @Override
    public int getChildrenCount(int groupPosition) {
        return mLessonsList.get(groupPosition).size();
    }

    //获取二级菜单的每个对象
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLessonsList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within a group, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //获取一级菜单的视图
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View chapterView;
        ChapterHolder chapterHolder;

        //对空数据或脏数据进行处理
        CourseCatalogue.LessonsBean chapter = new CourseCatalogue.LessonsBean();
        // If the chapter list is empty, a blank bean is used, whose null title selects the
        // placeholder layout.
        if (mChapterList.size() > 0) {
            chapter = mChapterList.get(groupPosition);
        }
        if (chapter.getTitle() == null || chapter.getId() == null) {
            // The placeholder layout has no title view bound, so chapterTitle stays null and the
            // text step below is skipped. convertView is never reused here.
            chapterView = LayoutInflater.from(mContex).inflate(R.layout.lesson_expand_group_empty, null);
            chapterHolder = new ChapterHolder();
        } else {
            chapterView = LayoutInflater.from(mContex).inflate(R.layout.lesson_expand_group, null);
            chapterHolder = new ChapterHolder();
            chapterHolder.chapterTitle = (TextView) chapterView.findViewById(R.id.tv_list_chapter_title);
        }
        if (chapter.getTitle() != null && chapterHolder.chapterTitle != null) {
            chapterHolder.chapterTitle.setText(mChapterList.get(groupPosition).getTitle());
        }
        return chapterView;
    }

    //获取二级菜单的视图
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        LessonHolder lessonHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContex).inflate(R.layout.lesson_expand_child, null);
            lessonHolder = new LessonHolder();
            lessonHolder.lessonTitle = (TextView) convertView.findViewById(R.id.tv_lesson_title);
            lessonHolder.lessonTime = (TextView) convertView.findViewById(R.id.tv_lesson_time);
            lessonHolder.lessonTimeIcon = (ImageView) convertView.findViewById(R.id.iv_lesson_time_icon);
            convertView.setTag(lessonHolder);
        } else {
            lessonHolder = (LessonHolder) convertView.getTag();
        }
        CourseCatalogue.LessonsBean child = mLessonsList.get(groupPosition)
                .get(childPosition);

        //根据章节类型来区别显示子目录
        if (child.getType().equals("video")) {
            lessonHolder.lessonTime.setText(child.getLength());
            lessonHolder.lessonTimeIcon.setVisibility(View.VISIBLE);
        } else {
            lessonHolder.lessonTimeIcon.setVisibility(View.GONE);
            lessonHolder.lessonTime.setText("开始学习");
        }
        lessonHolder.lessonTitle.setText(child.getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for lesson rows.
        return true;
    }

    //章节数据
    private class ChapterHolder {
        public TextView chapterTitle;
    }

    //课程数据
    private class LessonHolder {
        public TextView lessonTitle, lessonTime;
        public ImageView lessonTimeIcon;
    }
}
