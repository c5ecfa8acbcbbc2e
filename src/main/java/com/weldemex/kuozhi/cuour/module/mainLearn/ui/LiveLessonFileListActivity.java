/*
 * Lists the files attached to one lesson and opens the one chosen. initView reads the lesson id
 * and title from the intent and sets up the RecyclerView with LessonFileRecyAdapter; initData then
 * asks LessonPresenter for that lesson's files. The list arrives in onLessonFiles, which fills the
 * adapter or shows an empty state. Tapping a row sends its course id, file id and title to the
 * presenter, and onPreviewResult handles the reply by showing a preview, opening an image page
 * through ARouter, or toasting an error. The message "dtl" shows the loading dialog through
 * showToast and dismisses it through showError.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import presenter.LessonPresenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.mainLearn.adapter.LessonFileRecyAdapter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.google.gson.internal.LinkedTreeMap;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.List;

import contract.LessonFileView;

import decoration.SpaceItemDecoration;

import ui.loading.LoadingDialog;

import app.util.DensityUtils;
import util.PreviewHelper;
import app.util.ToastUtils;

@Route(path = "/weldemex/lesson/filelist")
public class LiveLessonFileListActivity extends BaseToolbarActivity<LessonPresenter> implements LessonFileView {


    /**
     * Read from the "id" extra in initView, defaulting to 0. loadLessonFiles sends it to the
     * presenter, so initView must run before initData.
     */
    public int lessonId;
    public String lessonTitle;
    public RecyclerView        recyclerView;
    public EmptyLayout         emptyLayout;
    public LoadingDialog   loadingDialog  ;
    public LessonFileRecyAdapter fileAdapter;
    /**
     * Replaced as a whole in onLessonFiles. The click handler indexes this field, so it must
     * always be the same list the adapter displays.
     */
    public List<LessonFileBean> fileList = new ArrayList<>();


    @Override
    public LessonPresenter createPresenter() {
        return new LessonPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_live_lesson_file_list;
    }

    @Override
    public void initData() {
        loadLessonFiles();
    }

    @Override
    public void initView() {
        lessonId = getIntent().getIntExtra("id", 0);
        lessonTitle = getIntent().getStringExtra("title");
        setTitle2(lessonTitle);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        loadingDialog = LoadingDialog.create(activity);
        fileAdapter = new LessonFileRecyAdapter(R.layout.item_lesson_file, fileList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 1, DensityUtils.dp(context, 1.0F), getResources().getColor(R.color.es_divider)));
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes fileList, which matches the adapter's rows because
                // onLessonFiles gives both the same list.
                LessonFileBean bean = fileList.get(position);
                doOpenLessonFile(bean.getCourseId(), bean.getId(), bean.getTitle());
            }
        });
    }

    private void loadLessonFiles() {
        presenter.fetchFiles(lessonId);
    }

    /**
     * The lessonId parameter shadows the field; the click handler passes the file bean's id here,
     * not the lesson id from the intent.
     */
    public final void doOpenLessonFile(int courseId, int lessonId, String title) {
        presenter.openFile(courseId, lessonId, title);
    }


    @Override
    public void showError(String message) {
        super.showError(message);
        // Only "dtl" triggers extra work: it closes the loading dialog that showToast opened. Any
        // other message is handled by the superclass alone. A null message throws
        // NullPointerException, as any switch on a null String does.
        switch (message) {
            case "dtl":
                loadingDialog.dismiss();
                break;
        }
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
        // "dtl" opens the loading dialog, which showError closes when it receives the same
        // message.
        switch (message) {
            case "dtl":
                loadingDialog.show();
                break;
        }
    }


    @Override
    public void showMessage(String warning) {
        // The warning text is ignored; only the empty layout's error type changes.
        emptyLayout.setErrorType(1);
    }

    @Override
    public void showWarning(String err) {
        ToastUtils.show(activity,err);
    }

    /**
     * 获取课时文件列表数据
     */
    @Override
    public void onLessonFiles(LessonFileBean modelList) {
        // Null data and empty data are treated alike: either one shows error type 3 and leaves the
        // previous list in place.
        if (modelList.getData() == null || modelList.getData().size() == 0) {
            emptyLayout.setErrorType(3);
        } else {
            // Assigned before setNewData so fileList and the adapter share one list for later
            // clicks.
            fileList = modelList.getData();
            fileAdapter.setNewData(fileList);
            emptyLayout.showContent();
        }
    }

    @Override
    public void onPreviewResult(LinkedTreeMap resultMap, String title) {
        // Keys are checked in a fixed order: previewUrl wins over resource, which wins over error.
        // A map holding both previewUrl and error shows the preview and drops the error. A null
        // map does nothing.
        if (resultMap != null) {
            if (resultMap.get("previewUrl") != null) {
                PreviewHelper.show(context, resultMap, title);
            } else if (resultMap.get("resource") != null) {
                // A resource that is not an ArrayList is skipped silently. An ArrayList is cast
                // without a check, so its elements are taken to be strings and passed under "list"
                // together with the title.
                if (resultMap.get("resource") instanceof ArrayList) {
                    ArrayList<String> imageUrls = (ArrayList<String>) resultMap.get("resource");
                    ARouter.getInstance().build("/weldemex/course/lesson_ppt")
                            .withString("title", title)
                            .withStringArrayList("list", imageUrls)
                            .navigation(context);
                }
            } else if (resultMap.get("error") != null) {
                // The error value is cast to LinkedTreeMap, so any other type there throws
                // ClassCastException; an error without a message shows nothing.
                LinkedTreeMap error = (LinkedTreeMap) resultMap.get("error");
                if (error.get("message") != null) {
                    ToastUtils.show(activity,error.get("message").toString());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The manager is told just before and just after the superclass handles creation; the
        // remaining lifecycle overrides wrap their superclass calls the same way.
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
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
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
