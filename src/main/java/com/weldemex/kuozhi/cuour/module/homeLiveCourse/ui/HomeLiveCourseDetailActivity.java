/*
 * Shows the detail page of one live public lesson and lets the user reserve it. initData reads the
 * course and lesson ids from the intent, asks the presenter for the lesson, and sets up a float
 * button that is not draggable and opens the default chat when tapped. The presenter replies
 * through showLessonDetail, which fills in the cover, the time span, the reserve button and the
 * HTML summary, and keeps the response in lessonItem. Tapping the reserve text builds the request
 * from lessonItem, and onReserveSuccess disables the button and posts an event. Each lifecycle
 * override wraps its super call between pre and post notifications to
 * EnhancedActivityLifeCycleManager.
 */
package com.weldemex.kuozhi.cuour.module.homeLiveCourse.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.ESWebViewRichText;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.floatView.FloatRootView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.PublicCourseLessonItemBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.HashMap;
import java.util.Map;

import events.EventDispatcher;
import app.util3.ChatLauncher;
import contract.HomeLiveCourseView;
import event.EventMessage;
import com.weldemex.commonlib.view.floatView.listener.FloatClickListener;
import com.weldemex.commonlib.view.floatView.FloatViewManager;
import presenter.HomeLiveCoursePresenter;
import provider.UserKeyProvider;
import app.util.date.DateUtils;
import app.util.ImageLoader;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;

@Route(path = "/weldemex/live_course_detail")
public class HomeLiveCourseDetailActivity extends BaseToolbarActivity<HomeLiveCoursePresenter> implements View.OnClickListener, HomeLiveCourseView {
    /**
     * Both ids default to 0 when the intent lacks the extra, and 0 is passed to the presenter
     * unchanged.
     */
    public int courseId, lessonId;
    /**
     * Stays null until showLessonDetail receives a response whose getDataX is non-null;
     * submitReserve reads it, so reserving needs a lesson that has already loaded.
     */
    public PublicCourseLessonItemBean lessonItem;

    public ImageView backView;
    public ImageView coverImage;
    public TextView timeText;
    public TextView reserveText;
    public ESWebViewRichText webView;
    public EmptyLayout emptyLayout;

    @Override
    public HomeLiveCoursePresenter createPresenter() {
        return new HomeLiveCoursePresenter(this);
    }

    @Override
    public void showLoading() {
        // Error type 1 marks the loading state; showLessonDetail later either hides the layout or
        // switches it to type 3.
        emptyLayout.setErrorType(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_livecourse_detail;
    }

    @Override
    public void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        lessonId = getIntent().getIntExtra("lessonId", 0);

        loadLessonDetail();

        // The float button's title and icon come from the shared preferences, with "" as the
        // default when nothing is stored. It is not draggable. Tapping it opens the default chat.
        FloatViewManager floatWindowBuilder = new FloatViewManager(this);
        floatWindowBuilder
                .setText(PreferenceHelper.from(context).setFileName(PreferenceHelper.FILE_NAME).getString(PrefKeys.FLOAT_TITLE, ""))
                .setIcon(PreferenceHelper.from(context).setFileName(PreferenceHelper.FILE_NAME).getString(PrefKeys.FLOAT_CONTENT, ""))
                .setDraggable(false);
        floatWindowBuilder.getFloatView()
                .setFloatClickListener(new FloatClickListener() {
                    @Override
                    public void onClick(FloatRootView floatRootView) {
                        ChatLauncher.builder()
                                .withContext(HomeLiveCourseDetailActivity.this.activity)
                                .build()
                                .openDefaultChat();
                    }
                });
    }

    @Override
    public void initView() {
        backView = findViewById(R.id.back);
        coverImage = findViewById(R.id.img_cover);
        timeText = findViewById(R.id.tv_time);
        reserveText = findViewById(R.id.tv_reserve);
        webView = findViewById(R.id.web_view);
        emptyLayout = findViewById(R.id.empty_layout);

        backView.setOnClickListener(this);
        reserveText.setOnClickListener(this);

    }

    private void loadLessonDetail() {
        // The user key is read from UserKeyProvider at request time, not cached in the activity.
        presenter.requestLessonDetail(courseId, lessonId, UserKeyProvider.getUserKey());
    }

    @Override
    public void showLessonDetail(PublicCourseLessonItemBean response) {
        // Only a response that carries data replaces lessonItem; otherwise the previous value
        // stays and the empty layout shows type 3 instead of the content.
        if (response.getDataX() != null) {
            lessonItem = response;
            ImageLoader.loadUrl(context, R.drawable.bg_home_livecourse_def, lessonItem.getDataX().getLargePicture(), coverImage);
            timeText.setText(DateUtils.formatPeriod(lessonItem.getDataX().getStartTime(), lessonItem.getDataX().getEndTime()));
            // The server's reserved flag picks the label; disabling the view stops further taps
            // from reaching onClick and calling submitReserve again.
            if (lessonItem.getDataX().isIsReserve()) {
                reserveText.setText(getString(R.string.already_reserve));
                reserveText.setEnabled(false);
            } else {
                reserveText.setText(getString(R.string.now_reserve));
                reserveText.setEnabled(true);
            }

            ESWebViewRichText webView = this.webView;
            String html = lessonItem.getDataX().getSummary();
            // The summary is raw HTML, loaded with no base URL as UTF-8 text/html.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            // The same arguments are then passed to the Sensors Analytics JS hook for the web
            // view.
            JSHookAop.loadDataWithBaseURL(webView, null, html, "text/html", "UTF-8", null);
            // The empty layout is hidden only after every view has been filled.
            emptyLayout.hide();
        } else {
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void showReserveFailed() {
        ToastUtils.show(context, getString(R.string.reserve_fail));
    }

    @Override
    public void onReserveSuccess(BaseEntity<LiveCourseBean> liveCourseBean) {
        ToastUtils.show(context, getString(R.string.reserve_success));
        // Puts the button in the same reserved state that showLessonDetail uses when the server
        // reports a reservation.
        this.reserveText.setText(getString(R.string.already_reserve));
        this.reserveText.setEnabled(false);

        // The event carries the reserved course's id from the response data, boxed with
        // Integer.valueOf, together with the code 22.
        EventDispatcher.getDefault().post(new EventMessage<>(Integer.valueOf(liveCourseBean.getData().getId()), 22));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_reserve) {
            submitReserve();
        }
        // Click tracking runs after either branch, and also for a view id that matches neither.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void submitReserve() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "mobile");
        // targetId is the lesson id turned into a string, taken from the loaded lessonItem rather
        // than the intent's lessonId.
        params.put("targetId", lessonItem.getDataX().getId() + "");
        // The target type and platform are fixed strings; only the id and the user key vary per
        // request.
        params.put("targetType", "liveOpenClass");
        params.put("userKey", UserKeyProvider.getUserKey());

        presenter.requestReserve(params);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Every lifecycle override follows this order: pre notification, then super, then post
        // notification.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, bundle);
        super.onCreate(bundle);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, bundle);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        // The web view is destroyed after super.onDestroy and before the post-destroy
        // notification.
        webView.destroy();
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
