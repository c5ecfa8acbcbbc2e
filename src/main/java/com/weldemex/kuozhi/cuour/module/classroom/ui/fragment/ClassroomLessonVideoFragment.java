/*
 * Lists a classroom's video courses, plus a row for the last lesson studied. setupListeners asks
 * the presenter for the courses of the classroom id in the arguments. onCoursesLoaded fills the
 * adapter, shows or hides the history row and sets hasLoaded, after which each onResume reloads
 * the list. Taps on a course, on the last lesson's name or on the more link navigate through
 * ARouter paths. An event of type 42 or a tap on the empty layout also reloads.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.classroom.adapter.ClassroomVideoCourseAdapter;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomVideoCourse;

import event.EventMessage;

import java.util.ArrayList;

import contract.ClassroomLessonVideoView;

import presenter.ClassroomLessonVideoPresenter;

/**
 * 班级课程 业务层 课视频
 */
public class ClassroomLessonVideoFragment extends BaseToolbarFragment<ClassroomLessonVideoPresenter> implements ClassroomLessonVideoView, View.OnClickListener {

    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public LinearLayout historyLayout;
    public TextView lastLessonName, moreView;
    public ClassroomVideoCourse courseData;
    /**
     * Becomes true only after a non-null result arrives, which stops onResume from starting a
     * second request before the first one has answered.
     */
    public boolean hasLoaded = false;
    public ClassroomVideoCourseAdapter adapter;
    public int classroomId;
    public String classroomTitle;
    public ArrayList<ClassroomVideoCourse.ItemsBean> items = new ArrayList<>();

    @Override
    public ClassroomLessonVideoPresenter createPresenter() {
        return new ClassroomLessonVideoPresenter(this);
    }

    private void loadCourses() {
        // The empty layout is shown before each request, reloads included, and is dismissed only
        // when the result has at least one course.
        emptyLayout.setVisibility(View.VISIBLE);
        presenter.getVideoCourses(classroomId);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        loadCourses();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classroom_video_course_list, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // A missing classroomId defaults to 0 and a missing classTitle to null.
        classroomId = getArguments().getInt("classroomId", 0);
        classroomTitle = getArguments().getString("classTitle");
        recyclerView = view.findViewById(R.id.expand_list);
        emptyLayout = view.findViewById(R.id.empty_layout);
        historyLayout = view.findViewById(R.id.ll_history);
        lastLessonName = view.findViewById(R.id.tv_name);
        moreView = view.findViewById(R.id.tv_more);
        lastLessonName.setOnClickListener(this);
        moreView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ClassroomVideoCourseAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the items field, which onCoursesLoaded replaces together with the
                // adapter data, so the position matches. The classroom title is passed under the
                // key classroom_cover.
                ARouter.getInstance().
                        build("/weldemex/videoCourse/detail").
                        withInt("classroomId",classroomId).
                        withString("course_id", items.get(position).getId()).
                        withString("classroom_cover",classroomTitle).
                        navigation(activity);
            }
        });
        emptyLayout.setOnLayoutClickListener(v -> {
            emptyLayout.setErrorType(2);
            loadCourses();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_name) {
            // Reads courseData, which onCoursesLoaded sets before it shows this row.
            // Integer.valueOf throws unless both the course id and the lesson id are numeric.
            ARouter.getInstance()
                    .build("/weldemex/classroom/videoCourse/detail")
                    .withInt("courseId", Integer.valueOf(courseData.getLastLesson().getCourseId()))
                    .withInt("lessonId", Integer.valueOf(courseData.getLastLesson().getId()))
                    .withInt("classroomId", classroomId)
                    .withString("classroomName", classroomTitle)
                    .navigation(activity);
        } else if (v.getId() == R.id.tv_more) {
            // Opens the learning history screen with page set to 1.
            ARouter.getInstance().
                    build("/weldemex/learn/learnhistory").
                    withInt("page",1).
                    navigation(activity);
        }
    }

    /**
     * 接收到消息后
     *
     * @param event message
     */
    @Override
    public void onReceiveMessage(EventMessage event) {
        super.onReceiveMessage(event);
        if (event.getType() == 42) {
            loadCourses();
        }
    }

    @Override
    public void onCoursesLoaded(BaseEntity<ClassroomVideoCourse> result) {
        // A null result changes nothing: hasLoaded keeps its value and the empty layout stays
        // visible.
        if (result.getData() != null) {
            hasLoaded = true;
            courseData = result.getData();
            // A null last lesson hides the history row. A blank title or blank course
            // id hides it.
            if (result.getData().getLastLesson() != null) {
                if (TextUtils.isEmpty(result.getData().getLastLesson().getTitle()) || TextUtils.isEmpty(result.getData().getLastLesson().getCourseId())) {
                    historyLayout.setVisibility(View.GONE);
                } else {
                    lastLessonName.setText(result.getData().getLastLesson().getTitle());
                    historyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                historyLayout.setVisibility(View.GONE);
            }
            // getItems must be non-null here. An empty list sets error type 3 without touching the
            // adapter or the items field.
            if(result.getData().getItems().size() > 0){
                items = result.getData().getItems();
                adapter.setNewData(items);
                emptyLayout.dismiss();
            }else{
                emptyLayout.setErrorType(3);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first successful load, each return to this screen fetches the list again.
        if (hasLoaded) {
            loadCourses();
        }
    }
}
