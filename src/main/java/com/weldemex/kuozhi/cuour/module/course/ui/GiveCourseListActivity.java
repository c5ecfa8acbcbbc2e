/*
 * Shows the given-course record for one course as an expandable list of groups with their lessons,
 * and opens a lesson when it is tapped. initData takes the course name and id from the intent,
 * sets the title and asks the presenter for the list. The presenter answers through showCourses,
 * which swaps in the new groups, expands all of them and shows the content. It shows error type 3
 * when there is no data.
 */
package com.weldemex.kuozhi.cuour.module.course.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.course.bean.GiveCourseListBean;

import courseadapter.CourseAdapter2;

import coursepresenter.CourseListPresenter;

import courseview.CourseListView;

import java.util.ArrayList;

import app.common.ui2.LessonItemLauncher;

/**
 * @类描述:赠课记录
 */
@Route(path = "/weldemex/course/give")
public class GiveCourseListActivity extends BaseToolbarActivity<CourseListPresenter> implements CourseListView {

    /**
     * Replaced by the items from showCourses. The child click handler indexes into this list, so
     * it must match what the adapter shows.
     */
    private ArrayList<GiveCourseListBean> groups = new ArrayList<>();
    private ExpandableListView courseList;
    private CourseAdapter2 courseAdapter;
    private EmptyLayout emptyLayout;
    private String courseName;
    private int courseId;

    @Override
    public CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_give_course_list;
    }

    @Override
    public void initData() {
        courseName = getIntent().getStringExtra("courseName");
        // Defaults to 0 when the intent has no "id" extra, and that 0 is still sent to the
        // presenter.
        courseId = getIntent().getIntExtra("id", 0);
        setTitle2(courseName);
        requestCourseList();
    }

    @Override
    public void initView() {
        courseList = findViewById(R.id.expand_list);
        emptyLayout = findViewById(R.id.empty_layout);

        courseList.setGroupIndicator(null);
        courseAdapter = new CourseAdapter2(context, groups);
        courseList.setAdapter(courseAdapter);
        courseList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                /* 含空视图的分组拦截点击，不展开收起。 */
                LinearLayout llEmpty = v.findViewById(R.id.ll_empty);
                // Returning true consumes the click, so the group does not expand or collapse.
                if (llEmpty != null) {
                    return true;
                }
                return false;
            }
        });
        courseList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Marks the tapped lesson in the adapter before launching, so the highlight is set
                // when the user returns.
                courseAdapter.setSelectedPosition(groupPosition, childPosition);
                GiveCourseListBean courseBean = groups.get(groupPosition).getCourseLesson().get(childPosition);
                // Launches the lesson with source type "2" and classroom id "0", passing the
                // tapped lesson's id.
                LessonItemLauncher.newBuilder()
                        .from(activity)
                        .setSourceType("2")
                        .setClassroomId("0")
                        .setLessonId(courseBean.getId()).build().launch();
                return true;
            }
        });
    }

    private void requestCourseList() {
        presenter.getGiveCourseList(courseId);
    }

    @Override
    public void showCourses(BaseEntity<GiveCourseListBean> result) {
        // Checks only that data is non-null and has at least one item. Anything else shows error
        // type 3.
        if (result.getData() != null && result.getData().getItems().size() > 0) {
            groups = result.getData().getItems();
            courseAdapter.setData(groups);
            // 初始化时默认展开列表
            int currentGroupCount = courseAdapter.getGroupCount();
            // Expands every group, since groups start collapsed after setData.
            for (int i = 0; i < currentGroupCount; i++) {
                courseList.expandGroup(i);
            }
            emptyLayout.showContent();
        } else {
            emptyLayout.setErrorType(3);
        }
    }
}
