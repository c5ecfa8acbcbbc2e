/*
 * Shows a classroom's lesson documents in an expandable list of lessons whose children are tasks,
 * with only one group open at a time. setupListeners asks the presenter for lessons of type "file"
 * for the classroom id in the arguments. The presenter answers through onLessonsLoaded or
 * onLessonsFailed, which fill the adapter or set the EmptyLayout state. Tapping a task selects it
 * and opens it through LessonItemLauncher when it allows that, and shows a toast otherwise. An
 * event of type 42 or a tap on the empty layout reloads the list.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;

import event.EventMessage;

import app.common.ui2.LessonItemLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.ToastUtils;

import adapter.ClassroomLessonFileAdapter;

import contract.ClassroomLessonFileView;

import presenter.ClassroomLessonFilePresenter;

/**
 * 班级课程 业务层 课文档
 */
public class ClassroomLessonFileFragment extends BaseToolbarFragment<ClassroomLessonFilePresenter> implements ClassroomLessonFileView {

    public ExpandableListView expandList;
    public EmptyLayout emptyLayout;
    public ClassroomLessonFileAdapter adapter;
    public int classroomId;
    /**
     * A value of -1 means no group is pending, and onLessonsLoaded then opens group 0. Any other
     * value is opened once and reset to -1.
     */
    public int pendingExpandGroup = -1;
    public ArrayList<ClassroomLessonBean> lessons = new ArrayList<>();

    @Override
    public ClassroomLessonFilePresenter createPresenter() {
        return new ClassroomLessonFilePresenter(this);
    }

    private void loadFiles(){
        Map<String,String> params = new HashMap<>();
        params.put("type","file");
        presenter.getLessons(classroomId, params);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        loadFiles();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classroom_lesson_file_expand,container,false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // A missing classroomId argument defaults to 0.
        classroomId = getArguments().getInt("classroomId",0);
        expandList = view.findViewById(R.id.expand_list);
        emptyLayout = view.findViewById(R.id.empty_layout);
        //去掉默认的箭头
        expandList.setGroupIndicator(null);
        adapter = new ClassroomLessonFileAdapter(context,lessons);
        expandList.setAdapter(adapter);
        //保持只展开一条数据
        expandList.setOnGroupExpandListener(groupPosition -> {
            // Collapses every group except the one just opened. With four groups, opening group 2
            // collapses groups 0, 1 and 3.
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                if(groupPosition != i){
                    expandList.collapseGroup(i);
                }
            }
        });
        /**
         * 去掉本身的点击事件
         */
        expandList.setOnGroupClickListener((parent, v, groupPosition, id) -> v.findViewById(R.id.ll_empty) != null);
        expandList.setOnChildClickListener((parent,v, groupPosition, childPosition, id) -> {
            adapter.setSelected(groupPosition, childPosition);
            // Reads from the lessons field, which onLessonsLoaded replaces together with the
            // adapter data, so the positions match.
            ClassroomLessonBean task = lessons.get(groupPosition).getTasks().get(childPosition);
            if (task.isFileOpen()) {
                LessonItemLauncher.newBuilder().from(activity).setClassroomId(String.valueOf(classroomId)).setSourceType("2").setLessonId(task.getId()).build().launch();
            }else{
                ToastUtils.show(activity,"文件过大，请去电脑端下载");
            }
            // Returning true consumes the tap, so the list does no default handling of the child.
            return true;
        });
        emptyLayout.setOnLayoutClickListener(v -> {
            emptyLayout.setErrorType(2);
            loadFiles();
        });
    }

    @Override
    public void onLessonsLoaded(BaseEntity<ClassroomLessonBean> result) {
        // Null data or an empty list sets error type 3 and returns early, leaving the adapter and
        // lessons as they were.
        if (result.getData() == null || result.getData().getItems().size() <= 0) {
            emptyLayout.setErrorType(3);
            return;
        }
        lessons = result.getData().getItems();
        adapter.setData(lessons);
        markLastLearned(lessons);
        if (pendingExpandGroup == -1) {
            // Group 0 exists here, because the empty case has already returned.
            expandList.expandGroup(0);
        }else{
            expandList.expandGroup(pendingExpandGroup);
            pendingExpandGroup = -1;
        }
        emptyLayout.dismiss();
    }

    /**
     * 获取最后进行学习的标记
     */
    public final void markLastLearned(ArrayList<ClassroomLessonBean> items) {
        // Scans groups in order and then the tasks within each group, selecting only the first
        // task marked as last learned. Groups with null tasks are skipped, and if nothing is
        // marked, the selection stays as it is.
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).getTasks() != null){
                for (int j = 0; j < items.get(i).getTasks().size(); j++) {
                    if(items.get(i).getTasks().get(j).isLastLearn()){
                        adapter.setSelected(i,j);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onLessonsFailed(String error) {
        // Any failure sets error type 1. The list is left as it was.
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onReceiveMessage(EventMessage event) {
        super.onReceiveMessage(event);
        if (event.getType() == 42) {
            loadFiles();
        }
    }
}
