/*
 * Shows the current classroom's video lessons as an expandable list of chapters and lessons. Each
 * time the page becomes visible, it registers for EventBus messages and reloads; when hidden, it
 * unregisters. initData fetches the catalogue for the host activity's classroom while a dialog is
 * shown. handleData then splits the flat lesson list into chapter headers and index-aligned child
 * lists and gives both to a new adapter. Tapping a lesson opens CustomLessonActivity for a result,
 * and a type-0 MessageEvent triggers a reload.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.cuour.custom.MessageEvent;
import com.weldemex.kuozhi.v3.entity.CourseSetting;
import com.weldemex.kuozhi.v3.entity.lesson.CourseCatalogue;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.model.provider.CourseProvider;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程目录   包含 视频  文档课程
 */

public class CourseVideoFragment extends BaseFragment {

    /**
     * Recreated by each handleData call, and the list view's adapter at any moment.
     */
    private ExpandListViewAdapter mAdapter;
    private ExpandableListView mListView;
    /**
     * Group headers; entry i heads child list i in mLessonsList, so both lists always have the
     * same size.
     */
    private List<CourseCatalogue.LessonsBean> mChapterList = new ArrayList<>();
    private List<List<CourseCatalogue.LessonsBean>> mLessonsList = new ArrayList<>();

    private CourseCatalogue mCourseCatalogue;
    /**
     * The flat lesson list from the server, in display order, mixing "chapter" rows with ordinary
     * lessons.
     */
    private List<CourseCatalogue.LessonsBean> allLessonItem = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.fragment_course_video);
    }

    @Override
    public void onDestroy() {
        // The registration check avoids an EventBus error when the page was never shown or was
        // already hidden.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            // Reloads on every switch to this page, so the catalogue is refreshed each time the
            // user returns to it.
            initData();
        }else{
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView(View view) {
        mListView = (ExpandableListView) view.findViewById(R.id.expand_list_view);
        mListView.setGroupIndicator(null);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return false;
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // The cast depends on the adapter returning lesson beans as children; string ids
                // are converted with AppUtil.parseInt before they go into the bundle.
                CourseCatalogue.LessonsBean lessonsBean = (CourseCatalogue.LessonsBean) mAdapter.getChild(i, i1);
                Bundle bundle = new Bundle();
                bundle.putInt("lessonId", AppUtil.parseInt(lessonsBean.getId()));
                bundle.putInt("courseId", AppUtil.parseInt(lessonsBean.getCourseId()));
                bundle.putInt("member_state", 3);
                bundle.putIntegerArrayList("lesson_ids", new ArrayList<Integer>());
                // Starts the lesson activity through the plugin engine with request code 9, so the
                // host activity receives the result.
                CoreEngine.create(getContext()).runNormalPluginWithBundleForResult("CustomLessonActivity", getActivity(), bundle, 9);
                return true;
            }
        });
    }

    private void initData() {
        mLessonsList.clear();
        mChapterList.clear();
        DefaultPageActivity activity = (DefaultPageActivity)getActivity();
        // A detached fragment has no activity, and no request is made then. The cast also requires
        // the host to be a DefaultPageActivity.
        if(activity == null){
            return;
        }
        final LoadDialog loadDialog = LoadDialog.create(mActivity);
        loadDialog.show();
        CustomCommonProvider commonProvider = new CustomCommonProvider(mContext);
        // The classroom id comes from the host activity, and "video" selects the video catalogue.
        commonProvider.getClassroomLessons(activity.mClassroomId,"video").success(new NormalCallback<CourseCatalogue>() {
            @Override
            public void success(CourseCatalogue catalogue) {
                // The dialog is dismissed on success and on failure, and on failure the list keeps
                // whatever it showed before.
                if(loadDialog.isShowing()){
                    loadDialog.dismiss();
                }
                mCourseCatalogue = catalogue;
                allLessonItem = catalogue.getLessons();
                handleData();
            }
        }).fail(new NormalCallback<VolleyError>() {
            @Override
            public void success(VolleyError error) {
                if(loadDialog.isShowing()){
                    loadDialog.dismiss();
                }
            }
        });
    }

    private void handleData() {
        // With an empty catalogue, no adapter is built and the list view keeps its current
        // adapter.
        if(allLessonItem.size() == 0){
            return;
        }
        //定义分组
        List<List<CourseCatalogue.LessonsBean>> groupLists = new ArrayList<>();
        //定义分组表头
        List<CourseCatalogue.LessonsBean> groupData = new ArrayList<>();
        List<CourseCatalogue.LessonsBean> groupItem = new ArrayList<>();
        for(CourseCatalogue.LessonsBean lessonsBean : allLessonItem){
            // Collects lessons into groupItem until the next chapter row; a chapter first closes
            // the pending group, so each group is added just before the header of the next
            // chapter.
            if (!lessonsBean.getItemType().equals("chapter")) {
                groupItem.add(lessonsBean);
            } else {
                //条目中包含父类Item，解析处理
                if(groupItem.size() > 0) {
                    List<CourseCatalogue.LessonsBean> group = new ArrayList<>();
                    group.addAll(groupItem);
                    groupLists.add(group);
                    groupItem.clear();
                } else if (groupData.size() > 0){
                    groupLists.add(new ArrayList<CourseCatalogue.LessonsBean>());
                }
                groupData.add(lessonsBean);
            }
        }

        //条目只有多个子类，未包含父类的
        if (groupData.size() == 0 && groupItem.size() > 0) {
            groupLists.add(groupItem);
        }

        //条目中包含有父类，计算父类的分组
        if (!allLessonItem.get(allLessonItem.size() - 1).getItemType().equals("chapter") && groupData.size() > 0) {
            groupLists.add(groupItem);
        }

        //子类条目需要表头
        if (!allLessonItem.get(0).getItemType().equals("chapter")) {
            groupData.add(0, new CourseCatalogue.LessonsBean());
        }

        // A trailing chapter has no lessons after it, so it gets an empty group.
        if (allLessonItem.get(allLessonItem.size() - 1).getItemType().equals("chapter")) {
            groupLists.add(new ArrayList<CourseCatalogue.LessonsBean>());
        }
        mLessonsList = groupLists;
        mChapterList = groupData;
        mAdapter = new ExpandListViewAdapter(mContext, mChapterList, mLessonsList);
        mListView.setAdapter(mAdapter);
        //标题为空则为子类目  展开
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            // Headers with neither a title nor an id, such as the placeholder, start expanded, so
            // those lessons appear without a tap.
            if (mChapterList.get(i).getTitle() == null && mChapterList.get(i).getId() == null) {
                mListView.expandGroup(i);
            }
        }
    }

    private void setChapter(){
        CourseProvider courseProvider = new CourseProvider(mContext);
        courseProvider.getSetting().success(new NormalCallback<CourseSetting>() {
            @Override
            public void success(CourseSetting courseSetting) {
                if(courseSetting != null){
                    if ("1".equals(courseSetting.getCustomChapterEnable())) {
                    }
                }
            }
        }).fail(new NormalCallback<VolleyError>() {
            @Override
            public void success(VolleyError volleyError) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent messageEvent) {
        // Only type-0 messages cause a reload; messages arrive on the main thread because of the
        // subscription mode.
        if (messageEvent.getType() == 0) {
            initData();
        }
    }
}
