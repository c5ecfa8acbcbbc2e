/*
 * Shows a classroom's video lessons as groups of lessons in an expandable list, with one group
 * open at a time. initData reads the classroom and course ids from the intent and asks the
 * presenter for lessons. The presenter answers through onLessonsLoaded or onLoadFailed, which
 * either fill the adapter or switch the empty layout's state. Tapping a lesson opens its detail
 * route. Buttons inside a lesson row open homework, an introduction dialog, or the courseware
 * flow: getLessonFiles, then openCourseware, getLessonPreview and openPreview, all reading the
 * shared currentLesson. After the first non-empty load, each resume and event type 46 fetch the
 * lessons again.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.IntroductionDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.google.gson.internal.LinkedTreeMap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.LessonListAdapter;
import contract.ClassroomChapterView;
import app.endpoint.ApiUrls;
import event.EventMessage;
import homework.HomeworkNavigator;
import presenter.ClassroomChapterPresenter;
import app.util2.ClickThrottle;
import util.PreviewHelper;
import app.util.ToastUtils;

@Route(path = "/weldemex/videoCourse/detail")
public class ClassroomVideoCourseActivity extends BaseToolbarActivity<ClassroomChapterPresenter> implements View.OnClickListener, ClassroomChapterView {
    /**
     * Set by both click handlers before any request goes out. openCourseware later reads its id
     * and title, so it must still point at the tapped lesson when the file list arrives.
     */
    public ClassroomLessonBean currentLesson;

    public String courseId;

    public ExpandableListView expandableListView;

    public LessonListAdapter adapter;

    public EmptyLayout emptyLayout;


    public int classroomId;

    /**
     * Starts at -1 and becomes -2 after the first non-empty load expands group 0. Later reloads
     * therefore keep whatever groups the user has opened or closed.
     */
    public int groupExpandState = -1;

    /**
     * Shared with the adapter and replaced on each successful load. The click handlers index into
     * it with the group and child positions the adapter reports, so it must match what the adapter
     * shows.
     */
    public ArrayList<ClassroomLessonBean> lessonGroups = new ArrayList<>();

    /**
     * Stays false until a non-empty result arrives, so onResume only reloads once a list has
     * already been shown.
     */
    public boolean hasLoadedLessons = false;

    /**
     * Created on first use, then reused for every introduction tap.
     */
    public IntroductionDialog introductionDialog;

    public String classroomCover;

    /**
     * A classroomId of zero or less sends no request and only sets error type 3. For example, a
     * missing "classroomId" extra makes getInt return 0.
     */
    private void loadLessons() {
        if (classroomId <= 0) {
            emptyLayout.setErrorType(3);
            return;
        }
        // The request always asks for type "video", with the course id exactly as it was read from
        // the intent.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "video");
        params.put("courseId", courseId);
        presenter.getClassroomLessons(classroomId, params);
    }

    @Override
    public ClassroomChapterPresenter createPresenter() {
        return new ClassroomChapterPresenter(this);
    }

    @Override
    public void showMessage(String s) {
        // Null or empty messages are dropped without a toast; showWarning follows the same rule.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        ToastUtils.show(activity, s);
    }

    @Override
    public void showWarning(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        ToastUtils.show(activity, s);
    }

    @Override
    public void openCourseware(LessonFileBean lessonFileBean) {
        // More than one file opens the file list screen for currentLesson. Exactly one file
        // requests a preview of that file. A null or empty list shows a fixed toast.
        if (lessonFileBean.getData() != null && lessonFileBean.getData().size() > 1) {
            ARouter.getInstance().build("/weldemex/lesson/filelist")
                    .withInt("id", currentLesson.getId())
                    .withString("title", currentLesson.getTitle())
                    .navigation(activity);
        } else {
            if (lessonFileBean.getData() != null && lessonFileBean.getData().size() > 0) {
                LessonFileBean fileBean = lessonFileBean.getData().get(0);
                // A null first entry is ignored without any message.
                if (fileBean == null) return;

                presenter.getLessonPreview(fileBean.getCourseId(), fileBean.getId(), fileBean.getTitle());
            } else {
                ToastUtils.show(activity, "课件为空");
            }
        }
    }

    @Override
    public void openPreview(LinkedTreeMap treeMap, String title) {
        // Keys are checked in order previewUrl, resource, error, and only the first one present is
        // acted on. A resource that is not an ArrayList does nothing.
        if (treeMap != null) {
            if (treeMap.get("previewUrl") != null) {
                PreviewHelper.open(context, treeMap, title);
            } else if (treeMap.get("resource") != null) {
                if (treeMap.get("resource") instanceof ArrayList) {
                    ArrayList<String> list = (ArrayList<String>) treeMap.get("resource");
                    ARouter.getInstance().build("/weldemex/course/lesson_ppt")
                            .withString("title", title)
                            .withStringArrayList("list", list)
                            .navigation(context);
                }

            } else if (treeMap.get("error") != null) {
                // The error entry is assumed to be a nested map whose message, if present, is
                // shown as a toast.
                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) treeMap.get("error");
                if (linkedTreeMap.get("message") != null) {
                    ToastUtils.show(activity, linkedTreeMap.get("message").toString());
                }
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_videocourse_list;
    }

    @Override
    public void initData() {
        // Extras are read under the keys "classroomId", "course_id" and "classroom_cover".
        classroomId = getIntent().getExtras().getInt("classroomId");
        courseId = getIntent().getExtras().getString("course_id");
        classroomCover = getIntent().getExtras().getString("classroom_cover");
        loadLessons();
    }

    @Override
    public void initView() {
        setTitle2("视频课程");

        expandableListView = (ExpandableListView) findViewById(R.id.expand);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Removes the default expand arrow from group rows.
        expandableListView.setGroupIndicator(null);
        adapter = new LessonListAdapter(context, lessonGroups);
        expandableListView.setAdapter(adapter);
        // 只保持一个分组展开
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group. For example, with 3 groups, expanding group 1
                // collapses groups 0 and 2.
                int groupCount = adapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a group whose view contains ll_empty never
                // expands or collapses. Other groups fall through to the default toggle.
                LinearLayout textView= v.findViewById(R.id.ll_empty);
                adapter.notifyDataSetChanged();
                boolean handled = textView != null;
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return handled;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Marks the tapped lesson as selected in the adapter before leaving the screen.
                adapter.setSelected(groupPosition,childPosition);
                currentLesson =
                        lessonGroups.get(groupPosition).getTasks().get(childPosition);

                // Converts the string courseId to an int for the detail route, which uses
                // camelCase keys unlike this screen's own extras.
                ARouter.getInstance().build("/weldemex/classroom/videoCourse/detail")
                        .withInt("courseId", Integer.parseInt(courseId))
                        .withInt("classroomId",classroomId)
                        .withString("classroomName",currentLesson.getTargetTitle())
                        .withInt("lessonId",currentLesson.getId())
                        .navigation(activity);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                // Always reports the child click as handled.
                return true;
            }
        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Puts the empty layout into state 2 before retrying the same request.
                emptyLayout.setErrorType(2);
                loadLessons();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //章节点击事件
        adapter.setOnLessonChildClickListener(new LessonListAdapter.OnLessonChildClickListener() {
            @Override
            public void onChildViewClick(View view, int groupPosition, int childPosition) {
                // Resolves the lesson first, so all three buttons and the later courseware
                // callback work on the tapped row.
                currentLesson =
                        lessonGroups.get(groupPosition).getTasks().get(childPosition);
                int viewId = view.getId();
                if (viewId == R.id.tv_homework) {
                    HomeworkNavigator.getInstance()
                            .context(context)
                            .type(HomeworkNavigator.homeworkType)
                            .lessonId(currentLesson.getId())
                            .build()
                            .navigate();
                } else if (viewId == R.id.tv_courseware) {
                    // Rapid repeat taps are dropped, so they do not queue duplicate file requests.
                    if (!ClickThrottle.getInstance().tryAcquire()) {
                        return;
                    }
                    presenter.getLessonFiles(currentLesson.getId());
                } else if (viewId == R.id.tv_introduction) {
                    if (introductionDialog == null) {
                        introductionDialog = new IntroductionDialog();
                    }
                    // Outside taps are disabled again every time, because the dialog instance is
                    // reused.
                    introductionDialog.setCancelOnOutsideTouch(false);
                    // Every "id" in the path template is replaced with the lesson id. For example,
                    // lesson 57 gives "/lesson/57/synopsis?platform=mobile" appended to the base
                    // URL.
                    introductionDialog.setUrl(ApiUrls.getBaseUrl() + "/lesson/id/synopsis?platform=mobile".replace("id", String.valueOf(currentLesson.getId())));
                    introductionDialog.showDialog(getSupportFragmentManager());
                }
            }
        });
    }

    @Override
    public void onLessonsLoaded(BaseEntity<ClassroomLessonBean> chapters) {
        // Needs non-null data with at least one item. Anything else falls through to error type 3.
        if (chapters.getData() != null && chapters.getData().getItems().size() > 0) {
            hasLoadedLessons = true;
            lessonGroups = chapters.getData().getItems();
            adapter.setData(lessonGroups);
            // Only the first non-empty load expands group 0.
            if (groupExpandState == -1) {
                expandableListView.expandGroup(0);
                groupExpandState = -2;
            }
            emptyLayout.dismiss();
        } else {
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void onLoadFailed(String error) {
        // Shows the error text, if any, then switches the empty layout to state 1, which the user
        // can tap to retry.
        showMessage(error);
        emptyLayout.setErrorType(1);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // No view is handled here; the method only records the click for tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        super.onReceiveMessage(eventMessage);
        // Event type 46 triggers a reload; all other events go only to the base class.
        if (eventMessage.getType() == 46) {
            loadLessons();
        }
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        // The reload runs after super.onResume, so a return from a lesson or homework screen
        // refreshes the list.
        if (hasLoadedLessons) {
            loadLessons();
        }
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call between the monitor's pre and post hooks,
        // in that order.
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

}
