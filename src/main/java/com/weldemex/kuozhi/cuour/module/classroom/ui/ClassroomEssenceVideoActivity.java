/*
 * Plays a classroom essence video inside a fragment placed in fl_video_container, built from
 * intent extras for the URL and for the video, lesson, collection and classroom ids. Full screen
 * is tracked in the fullScreen flag and kept in step with the layout. The back buttons and
 * onBackPressed call toggleFullScreen, which resizes the views and requests an orientation, while
 * onConfigurationChanged resizes the same views from the orientation actually applied. When an
 * event of type 101 shows the end overlay, tapping it calls loadVideo, which asks ApiService for a
 * playable URL by mediaId and swaps in a new fragment built from it. Static accessors expose the
 * instance's ids and context to other code.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomEssenceVideoFragment;
import com.weldemex.kuozhi.cuour.module.zxing.bean.QRCodeVideoUrlBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.HashMap;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import event.EventMessage;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.util.ToastUtils;

@Route(path = "/weldemex/classroom/essenceVideo")
public class ClassroomEssenceVideoActivity extends BaseToolbarActivity implements View.OnClickListener {

    public ImageView backFullButton, videoEndView;
    public TextView courseNameView;
    public FrameLayout videoContainer;
    public LinearLayout fullTopBar;
    public ImageView backButton3;
    public Toolbar toolbar2;
    /**
     * Read from intent extras in initView and reused unchanged when loadVideo rebuilds the
     * fragment; only the video URL is replaced by the server response.
     */
    public String videoUrl, videoId, lessonId, collectionId;
    /**
     * Defaults to 0 when the "classroomId" extra is absent, and is passed to the fragment as a
     * string.
     */
    public int classroomId;
    /**
     * True while the player fills the screen. toggleFullScreen flips it, and
     * onConfigurationChanged overwrites it from the new orientation.
     */
    public boolean fullScreen = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_essence_parse_video;
    }

    @Override
    public void initView() {
        videoContainer = findViewById(R.id.fl_video_container);
        fullTopBar = findViewById(R.id.ll_full_topbar);
        toolbar2 = findViewById(R.id.tool_bar);
        backButton3 = findViewById(R.id.back);
        backFullButton = findViewById(R.id.back_full);
        courseNameView = findViewById(R.id.tv_course_name);
        videoEndView = findViewById(R.id.img_video_end);
        backButton3.setOnClickListener(this);
        backFullButton.setOnClickListener(this);
        videoEndView.setOnClickListener(this);
        videoUrl = getIntent().getStringExtra("video_url");
        videoId = getIntent().getStringExtra("video_id");
        lessonId = getIntent().getStringExtra("lesson_id");
        collectionId = getIntent().getStringExtra("collection_id");
        classroomId = getIntent().getIntExtra("classroomId", 0);
        Log.i("BaseExam", "video_url----" + videoId);
        // The first fragment uses the URL from the intent as it is; no request is made until the
        // end overlay is tapped.
        ClassroomEssenceVideoFragment essenceVideoFragment = ClassroomEssenceVideoFragment.newInstance(String.valueOf(classroomId), videoUrl, videoId, lessonId, collectionId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_video_container, essenceVideoFragment);
        // commitAllowingStateLoss lets the transaction commit even after state has been saved, at
        // the cost of losing it if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Either a landscape request or the flag is enough to leave full screen first. Back from
        // full screen therefore returns to the portrait player instead of closing the screen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || fullScreen) {
            toggleFullScreen();
        } else {
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Both back buttons go through onBackPressed, so the full-screen exit logic stays in one
        // place.
        if (id == R.id.back || id == R.id.back_full) {
            onBackPressed();
        } else if (id == R.id.img_video_end) {
            // The overlay is hidden before the request starts. It stays hidden even if loadVideo
            // fails and only a toast is shown.
            videoEndView.setVisibility(View.GONE);
            loadVideo();
        }
        // Click tracking runs for every click, including ids the branches do not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both branches edit the LayoutParams objects in place and apply them at the end. Width is
     * MATCH_PARENT either way; only the height switches between MATCH_PARENT and the xdp_220
     * dimension.
     */
    private void toggleFullScreen() {
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        ViewGroup.LayoutParams endLayoutParams = videoEndView.getLayoutParams();
        if (!fullScreen) {
            fullScreen = true;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            endLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            endLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fullTopBar.setVisibility(View.VISIBLE);
            // The toolbar gets the same colour and zero padding in both branches, so toggling
            // changes the views around it but not the toolbar's own look.
            toolbar2.setBackgroundColor(0x59000000);
            toolbar2.setPadding(0, 0, 0, 0);
            backButton3.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            fullScreen = false;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(com.weldemex.commonlib.R.dimen.xdp_220);
            endLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            endLayoutParams.height = getResources().getDimensionPixelSize(com.weldemex.commonlib.R.dimen.xdp_220);
            fullTopBar.setVisibility(View.GONE);
            toolbar2.setBackgroundColor(0x59000000);
            toolbar2.setPadding(0, 0, 0, 0);
            backButton3.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // setLayoutParams is what makes the views lay out again with the edited sizes; changing
        // the fields alone would not trigger a new layout.
        videoEndView.setLayoutParams(endLayoutParams);
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Applies the same sizing as toggleFullScreen, but driven by the orientation actually in
     * effect. It also hides or shows courseNameView and requests no orientation, so a rotation and
     * a button toggle end in the same fullScreen state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        ViewGroup.LayoutParams endLayoutParams = videoEndView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen = true;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            endLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            endLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fullTopBar.setVisibility(View.VISIBLE);
            toolbar2.setBackgroundColor(0x59000000);
            toolbar2.setPadding(0, 0, 0, 0);
            backButton3.setVisibility(View.GONE);
            courseNameView.setVisibility(View.GONE);
        } else {
            fullScreen = false;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(com.weldemex.commonlib.R.dimen.xdp_220);
            endLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            endLayoutParams.height = getResources().getDimensionPixelSize(com.weldemex.commonlib.R.dimen.xdp_220);
            fullTopBar.setVisibility(View.GONE);
            toolbar2.setBackgroundColor(0x59000000);
            toolbar2.setPadding(0, 0, 0, 0);
            backButton3.setVisibility(View.VISIBLE);
            courseNameView.setVisibility(View.VISIBLE);
        }
        videoEndView.setLayoutParams(endLayoutParams);
        videoContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {

    }

    /**
     * Sends the video id as mediaId. On success, a fresh fragment replaces the current one in
     * fl_video_container, keeping the original classroom, lesson and collection ids but using the
     * returned videoUri.
     */
    public final void loadVideo() {
        // The empty check only logs; the request is still sent with the empty or null mediaId.
        if (TextUtils.isEmpty(videoId)) {
            Log.i("BaseExam", "mQuestion.mediaId 为 空 !!!");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mediaId", videoId);
        // The call runs on the io scheduler and its result is delivered on the main thread, where
        // the fragment transaction in onSuccess runs. The doOnSubscribe and doOnTerminate hooks do
        // nothing.
        ApiClient.getInstance()
                .createDefaultService(ApiService.class)
                .getQuestionVideoUrl(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ApiCallback<QRCodeVideoUrlBean>() {
                    @Override
                    public void onSuccess(QRCodeVideoUrlBean qrCodeVideoUrlBean) {
                        // A null body, null data or empty videoUri leaves the current fragment and
                        // the hidden overlay as they are, with no message shown.
                        if (qrCodeVideoUrlBean != null && qrCodeVideoUrlBean.getData() != null
                                && !TextUtils.isEmpty(qrCodeVideoUrlBean.getData().getVideoUri())) {
                            ClassroomEssenceVideoFragment essenceVideoFragment = ClassroomEssenceVideoFragment.newInstance(String.valueOf(classroomId),
                                    qrCodeVideoUrlBean.getData().getVideoUri(), videoId, lessonId, collectionId);
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fl_video_container, essenceVideoFragment);
                            transaction.commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        // Any API error shows a toast. The overlay, already hidden by onClick, is
                        // not shown again.
                        ToastUtils.show(getHostContext(ClassroomEssenceVideoActivity.this), "视频地址错误");
                    }
                });
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        // The base class handles the message first; types other than 27, 28 and 101 change nothing
        // here.
        super.onReceiveMessage(message);
        int type = message.getType();
        // 27 hides the toolbar, 28 shows it, 101 shows the video end overlay
        switch (type) {
            case 27:
                toolbar2.setVisibility(View.GONE);
                break;
            case 28:
                toolbar2.setVisibility(View.VISIBLE);
                break;
            case 101:
                videoEndView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * These public static accessors read the given host instance's fields. getHostContext returns
     * context from the base class.
     */
    public static Context getHostContext(ClassroomEssenceVideoActivity hostActivity) {
        return hostActivity.context;
    }

    public static int getClassroomId(ClassroomEssenceVideoActivity hostActivity) {
        return hostActivity.classroomId;
    }

    public static String getCollectionId(ClassroomEssenceVideoActivity hostActivity) {
        return hostActivity.collectionId;
    }

    public static String getLessonId(ClassroomEssenceVideoActivity hostActivity) {
        return hostActivity.lessonId;
    }

    public static String getVideoId(ClassroomEssenceVideoActivity hostActivity) {
        return hostActivity.videoId;
    }

    @Override
    public void onDestroy() {
        // The pre hook runs before super and the post hook after it, so the hooks bracket the base
        // class's own work. Each lifecycle override below uses the same order.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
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
