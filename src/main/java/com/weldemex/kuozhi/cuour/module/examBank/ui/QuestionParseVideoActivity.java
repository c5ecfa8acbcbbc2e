/*
 * Plays an explanation video for a question inside a fragment placed in fl_video_container,
 * switching between a fixed-height portrait layout and a full-screen landscape layout. initView
 * picks the source: with both a video id and a url in the intent it plays the url straight away,
 * otherwise it asks the server for a playable address using the "result" extra. When an event
 * reports that playback ended, an end image appears; tapping it replays by fetching the address
 * again, either from the "result" url or by media id. isFullScreen is shared by the back handling,
 * the manual toggle and the configuration callback, and the point-video request is cancelled in
 * onDestroy.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.bean.PointVideoBean;
import com.weldemex.kuozhi.cuour.module.zxing.bean.QRCodeVideoUrlBean;
import com.weldemex.kuozhi.cuour.module.zxing.video.VideoParsePlayerFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.HashMap;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import event.EventMessage;
import app.util.ToastUtils;

@Route(path = "/weldemex/exam/parsevideo")
public class QuestionParseVideoActivity extends BaseToolbarActivity implements View.OnClickListener {

    public FrameLayout videoContainer;
    public ImageView backButton, fullBackButton, videoEndImage;
    // 判断是否是全屏状态
    public boolean isFullScreen = false;
    public LinearLayout fullTopBar;
    public Toolbar toolBar;
    public String videoUrl, videoId, resultUrl;
    /**
     * Holds the subscription from the latest loadPointVideo call, replaced on each call, so
     * onDestroy can cancel a request still in flight.
     */
    private Disposable pointVideoDisposable;

    /**
     * Lets the anonymous response callback reach the inherited context field.
     */
    public static Context getHostContext(QuestionParseVideoActivity videoActivity) {
        return videoActivity.context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_parse_video;
    }

    @Override
    public void initView() {
        videoContainer = findViewById(R.id.fl_video_container);
        fullTopBar = findViewById(R.id.ll_full_topbar);
        toolBar = findViewById(R.id.tool_bar);

        backButton = findViewById(R.id.back);
        fullBackButton = findViewById(R.id.back_full);
        videoEndImage = findViewById(R.id.img_video_end);

        backButton.setOnClickListener(this);
        fullBackButton.setOnClickListener(this);
        videoEndImage.setOnClickListener(this);

        // Any of these extras may be absent and come back null; TextUtils.isEmpty below treats
        // null and "" alike.
        videoUrl = getIntent().getStringExtra("video_url");
        videoId = getIntent().getStringExtra("video_id");
        resultUrl = getIntent().getStringExtra("result");

        Log.i("BaseExam", "video_url----" + videoId);

        // Either value missing sends playback through the server lookup on the "result" url; for
        // example a url with an empty id still takes this branch.
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoUrl)) {
            loadPointVideo(resultUrl);
        } else {
            VideoParsePlayerFragment parsePlayerFragment = VideoParsePlayerFragment.newInstance("", videoUrl, "");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_video_container, parsePlayerFragment);
            // commitAllowingStateLoss does not throw if the activity state was already saved, at
            // the cost that the replacement may be lost on recreation.
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen first: from full screen it calls toggleFullScreen, which clears
        // isFullScreen and requests portrait, so a second press finishes.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !isFullScreen) {
            finish();
        } else {
            toggleFullScreen();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Both on-screen back buttons go through onBackPressed so they keep the same
        // leave-full-screen-first rule.
        if (id == R.id.back || id == R.id.back_full) {
            onBackPressed();
        } else if (id == R.id.img_video_end) {
            // The end image is hidden before the reload starts; if the lookup yields no usable
            // address it stays hidden and nothing plays.
            videoEndImage.setVisibility(View.GONE);
            // A result url ending in "pointVideo" is fetched again as a point video; any other
            // case, including an empty result, falls back to the media-id lookup.
            if (!TextUtils.isEmpty(resultUrl) && resultUrl.endsWith("pointVideo")) {
                loadPointVideo(resultUrl);
            } else {
                loadMediaVideo();
            }
        }
        // Reports the click to the analytics helper after handling, for every view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadMediaVideo() {
        // An empty id is only logged; the request is still sent with that value as mediaId.
        if (TextUtils.isEmpty(videoId)) {
            Log.i("BaseExam", "mQuestion.mediaId 为 空 !!!");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mediaId", videoId);

        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // so the toast and fragment change run on the UI thread.
        ApiClient.getInstance().createDefaultService(ApiService.class)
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
                    public void onError(ApiError apiError) {
                        // Any request error shows a fixed message and the screen stays open,
                        // whereas loadPointVideo finishes on error.
                        ToastUtils.show(QuestionParseVideoActivity.getHostContext(QuestionParseVideoActivity.this), "视频地址错误");
                    }

                    @Override
                    public void onSuccess(QRCodeVideoUrlBean response) {
                        // Plays only when the response, its data and a non-empty video address are
                        // all present; otherwise the callback does nothing.
                        if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getVideoUri())) {
                            VideoParsePlayerFragment parsePlayerFragment = VideoParsePlayerFragment.newInstance("", response.getData().getVideoUri(), "");
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fl_video_container, parsePlayerFragment);
                            transaction.commitAllowingStateLoss();
                        }
                    }
                });
    }

    /**
     * Flips isFullScreen and resizes the container and end image in place: full screen makes both
     * fill the parent, leaving it restores them to the xdp_220 height. The changed LayoutParams
     * are set back at the end so the views lay out again.
     */
    private void toggleFullScreen() {
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        ViewGroup.LayoutParams endImageParams = videoEndImage.getLayoutParams();

        if (!isFullScreen) {
            isFullScreen = true;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            endImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            endImageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            fullTopBar.setVisibility(View.VISIBLE);
            // Both branches set the same translucent black toolbar background and zero padding.
            toolBar.setBackgroundColor(0x59000000);
            toolBar.setPadding(0, 0, 0, 0);
            backButton.setVisibility(View.GONE);

            // Requesting an orientation leads to a configuration change; onConfigurationChanged
            // repeats this layout for the new orientation, so the two methods must stay in step.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            isFullScreen = false;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(com.weldemex.commonlib.R.dimen.xdp_220);

            endImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            endImageParams.height = getResources().getDimensionPixelSize(com.weldemex.commonlib.R.dimen.xdp_220);

            fullTopBar.setVisibility(View.GONE);
            toolBar.setBackgroundColor(0x59000000);
            toolBar.setPadding(0, 0, 0, 0);
            backButton.setVisibility(View.VISIBLE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        videoEndImage.setLayoutParams(endImageParams);
        videoContainer.setLayoutParams(layoutParams);
    }


    /**
     * Sets the layout from the orientation actually reported rather than from isFullScreen, and
     * rewrites isFullScreen to match, so back handling stays consistent after a rotation the
     * device made without toggleFullScreen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // newConfig.orientation 便是设备反映出的设备方向
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        ViewGroup.LayoutParams endImageParams = videoEndImage.getLayoutParams();

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 如果处于横向，则全屏显示
            isFullScreen = true;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            endImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            endImageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            fullTopBar.setVisibility(View.VISIBLE);
            toolBar.setBackgroundColor(0x59000000);
            toolBar.setPadding(0, 0, 0, 0);
            backButton.setVisibility(View.GONE);
        } else {
            // 如果处于竖向，则显示为默认大小
            isFullScreen = false;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // getDimensionPixelSize converts the xdp_220 dimension to whole pixels for the
            // portrait height.
            layoutParams.height = getResources().getDimensionPixelSize(com.weldemex.commonlib.R.dimen.xdp_220);

            endImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            endImageParams.height = getResources().getDimensionPixelSize(com.weldemex.commonlib.R.dimen.xdp_220);

            fullTopBar.setVisibility(View.GONE);
            toolBar.setBackgroundColor(0x59000000);
            toolBar.setPadding(0, 0, 0, 0);
            backButton.setVisibility(View.VISIBLE);
        }

        videoEndImage.setLayoutParams(endImageParams);
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Fetches a playable address for the given url and, on success, replaces the player fragment
     * with it; the subscription is kept so onDestroy can dispose it.
     */
    public final void loadPointVideo(String url) {
        ApiClient.getInstance().createService(ApiService.class)
                .playScanCodeVideo(url)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        pointVideoDisposable = disposable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ApiCallback<PointVideoBean>() {
                    @Override
                    public void onError(ApiError apiError) {
                        // A failed lookup closes the screen and shows the error's message, since
                        // there is nothing to play.
                        finish();
                        ToastUtils.show(QuestionParseVideoActivity.this, apiError.getMessage());
                    }

                    @Override
                    public void onSuccess(PointVideoBean response) {

                        // Starts playback only when the data and a non-empty address are present;
                        // otherwise the screen stays open with no video.
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getVideoUri())) {
                            VideoParsePlayerFragment parsePlayerFragment = VideoParsePlayerFragment.newInstance("", response.getData().getVideoUri(), "");
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fl_video_container, parsePlayerFragment);
                            transaction.commitAllowingStateLoss();
                        }
                    }
                });
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        // Base handling runs first; codes other than 27, 28 and 101 are ignored here.
        super.onReceiveMessage(message);

        switch (message.getCode()) {
            // hide the top bar
            case 27:
                toolBar.setVisibility(View.GONE);
                break;
            // show the top bar
            case 28:
                toolBar.setVisibility(View.VISIBLE);
                break;
            // playback finished
            case 101:
                videoEndImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each lifecycle override, onDestroy included, brackets the superclass call with matching pre
     * and post notifications to the lifecycle monitor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        // Disposing before super stops a late response from calling finish or replacing the
        // fragment once the activity is being destroyed.
        if (pointVideoDisposable != null && !pointVideoDisposable.isDisposed()) {
            pointVideoDisposable.dispose();
        }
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
