/*
 * Loads a classroom's lesson catalogue, requested with type "file", and shows it as an expandable
 * list of chapters with their lessons. initData fetches the flat item list using the hosting
 * DefaultPageActivity's classroom id. handleData splits that list into chapter headers and
 * per-chapter child lists, and tapping a child launches the lesson plugin. Data reloads on
 * creation, on every visibility change, and on a type-0 MessageEvent. Because the fragment is
 * registered with EventBus only while visible, MessageEvents are received only then.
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

public class CourseLectureFragment extends BaseFragment {

    private ExpandListViewAdapter mAdapter;
    private ExpandableListView mListView;
    private List<CourseCatalogue.LessonsBean> mChapterList = new ArrayList<>();//父数据
    private List<List<CourseCatalogue.LessonsBean>> mLessonsList = new ArrayList<>();//子数据
    /**
     * Flat catalogue items in server order, with chapters and lessons interleaved; handleData
     * reads only this list.
     */
    private List<CourseCatalogue.LessonsBean> allLessonItem = new ArrayList<>();

    private CourseCatalogue mCourseCatalogue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.fragment_course_lecture);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visible means subscribe and hidden means unsubscribe; the reload below runs in both
        // cases.
        super.setUserVisibleHint(isVisibleToUser);
        // fragment可见时,注册eventbus
        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
        initData();
    }

    @Override
    public void onDestroy() {
        // Guarded because the fragment may already be unregistered after being hidden.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initView(View view) {
        mListView = (ExpandableListView) view.findViewById(R.id.expand_lecture_list_view);
        // Passing null removes the default expand arrow.
        mListView.setGroupIndicator(null);

        //一级目录
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets ExpandableListView expand or collapse the group itself.
                return false;
            }
        });
        //二级目录
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CourseCatalogue.LessonsBean lesson = (CourseCatalogue.LessonsBean) mAdapter.getChild(groupPosition, childPosition);

                Bundle bundle = new Bundle();
                // Ids arrive as strings and are converted with AppUtil.parseInt.
                bundle.putInt("lessonId", AppUtil.parseInt(lesson.getId()));
                bundle.putInt("courseId", AppUtil.parseInt(lesson.getCourseId()));
                bundle.putInt("member_state", 3);
                ArrayList<Integer> list = new ArrayList<Integer>();
                bundle.putIntegerArrayList("lesson_ids", list);
                CoreEngine.create(getContext()).runNormalPluginWithBundleForResult("CustomLessonActivity", getActivity(), bundle, 9);
                // Returning true marks the child click as handled.
                return true;
            }
        });



    }

    private void initData() {
        // Both lists are cleared before the host check, so an early return leaves them empty.
        mLessonsList.clear();
        mChapterList.clear();
        // The host must be a DefaultPageActivity; getActivity() is null when detached, for example
        // on a visibility callback before attach, and then nothing is fetched.
        DefaultPageActivity activity = (DefaultPageActivity) getActivity();
        if (activity == null) {
            return;
        }

        final LoadDialog loadDialog = LoadDialog.create(mActivity);
        loadDialog.show();

        CustomCommonProvider customCommonProvider = new CustomCommonProvider(mContext);

         customCommonProvider.getClassroomLessons(activity.mClassroomId,"file")
                 .success(new NormalCallback<CourseCatalogue>() {
                     @Override
                     public void success(CourseCatalogue courseCatalogue) {


                         if (loadDialog.isShowing()) {
                                loadDialog.dismiss();
                         }


                         mCourseCatalogue = courseCatalogue;
                         allLessonItem = courseCatalogue.getLessons();
                         handleData();

                     }
                 })
                 .fail(new NormalCallback<VolleyError>() {
                     @Override
                     public void success(VolleyError volleyError) {


                         // On failure the dialog closes and the current list stays as it was, with
                         // no message.
                         if (loadDialog.isShowing()) {
                             loadDialog.dismiss();
                         }


                     }
                 });
    }

    /**
     * Trace of [L1, C1, L2, L3, C2, C3]: headers become [blank, C1, C2, C3] with children [[L1],
     * [L2, L3], [], []], so each header has exactly one child list at the same index.
     */
    private void handleData() {
        if (allLessonItem.size() == 0)
            return;

        List<List<CourseCatalogue.LessonsBean>> groups = new ArrayList<>();
        List<CourseCatalogue.LessonsBean> groupItems = new ArrayList<>();
        List<CourseCatalogue.LessonsBean> childItems = new ArrayList<>();

        for (CourseCatalogue.LessonsBean lessonsBean : allLessonItem) {
            // Every item must carry a non-null item type, since equals is called on it directly.
            if (!lessonsBean.getItemType().equals("chapter")) {
                childItems.add(lessonsBean);
            } else {
                // A new chapter closes the previous group. Copying keeps the stored group intact
                // when childItems is cleared.
                if (childItems.size() > 0) {
                    List<CourseCatalogue.LessonsBean> childItemsTemp = new ArrayList<>();
                    childItemsTemp.addAll(childItems);
                    groups.add(childItemsTemp);
                    childItems.clear();
                } else if (groupItems.size() > 0) {
                    groups.add(new ArrayList<CourseCatalogue.LessonsBean>());
                }
                groupItems.add(lessonsBean);
            }
        }

        // With no chapters at all, every item becomes a single group under the blank header added
        // below.
        if (groupItems.size() == 0 && childItems.size() > 0) {
            groups.add(childItems);
        }

        // The empty case returned earlier, so index 0 and lastIndex both exist.
        int lastIndex = allLessonItem.size() - 1;
        // Lessons after the final chapter form that chapter's group; the no-chapter case was
        // handled just above.
        if (!allLessonItem.get(lastIndex).getItemType().equals("chapter") && groupItems.size() > 0) {
            groups.add(childItems);
        }

        if (!allLessonItem.get(0).getItemType().equals("chapter")) {
            // Placeholder header with no title or id, heading the lessons that come before the
            // first chapter.
            groupItems.add(0, new CourseCatalogue.LessonsBean());
        }
        //最后一项是章节时,补一个空的子列表
        if (allLessonItem.get(lastIndex).getItemType().equals("chapter")) {
            groups.add(new ArrayList<CourseCatalogue.LessonsBean>());
        }
        mLessonsList = groups;
        mChapterList = groupItems;

        // 给适配器传入数据
        mAdapter = new ExpandListViewAdapter(mContext, mChapterList, mLessonsList);

        // listItem 绑定适配器
        mListView.setAdapter(mAdapter);

        // 展开没有标题和id的占位父条目
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            // Only a header with neither title nor id, the placeholder added above, is expanded,
            // so leading lessons show without a tap.
            CourseCatalogue.LessonsBean lessons = mChapterList.get(i);
            if (lessons.getTitle() != null || lessons.getId() != null) {
                continue;
            }
            mListView.expandGroup(i);
        }
    }

    private void setChapter() {
        CourseProvider courseProvider = new CourseProvider(mContext);
        courseProvider.getSetting()
                .success(new NormalCallback<CourseSetting>() {
                    @Override
                    public void success(CourseSetting result) {
                        if (result != null) {
                            "1".equals(result.getCustomChapterEnable());
                        }
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError error) {
                    }
                });
    }

    /**
     * Runs on the main thread; message types other than 0 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent message) {
        if (message.getType() == 0) {
            initData();
        }
    }
}
