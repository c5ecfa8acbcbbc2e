/*
 * Plays one lesson video in a container and reacts to playback events. initView reads the video
 * URL, id, title, classroom id and type from the launching intent. It then puts a
 * VideoParsePlayerFragment into fl_video_container at once, or first fetches the URL by id through
 * loadVideoInfo when the id or URL is empty. Playback reports arrive in onReceiveMessage as event
 * messages carrying a string map: types 69 and 71 upload it through submitWatchRecord, and type 69
 * also picks which end-of-video overlay buttons appear. toggleFullScreenLayout and
 * onConfigurationChanged both write the fullScreen flag and the video container's layout params.
 */
package com.weldemex.kuozhi.cuour.module.mba;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.bean.PointVideoBean;
import com.weldemex.kuozhi.cuour.module.zxing.video.VideoParsePlayerFragment;

import api.ApiService;
import app.endpoint.ApiUrls;
import app.http.ApiClient;
import event.EventMessage;
import org.greenrobot.eventbus.EventBus;
import ga.UserManager;
import app.http.error.ApiError;
import app.http.callback.ApiCallback;
import app.util.ToastUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened through ARouter at this path; the caller supplies the extras video_url, video_id,
 * video_title, classRoomId and type, which initView reads.
 */
@Route(path = "/weldemex/classroom/parsevideo/mba")
public class MBAParseVideoActivity extends BaseToolbarActivity implements View.OnClickListener {

    public Toolbar toolBar;
    //全屏时顶部文本
    public LinearLayout fullTopBar;
    public FrameLayout videoContainer;
    public String videoUrl;
    public String videoId;
    public String classRoomId;
    public String videoType;

    public ImageView backButton13;
    public ImageView backFullButton;
    public TextView courseName;
    public TextView courseNameFull;
    public String videoTitle;
    public ConstraintLayout bgLayout;
    public TextView restartPlay;
    public ImageView replayIcon;
    public TextView tipText;
    public TextView restartPlayAlt;
    public TextView obtainPlan;
    /**
     * Chooses the branch taken by toggleFullScreenLayout; every assignment inside this class
     * stores false.
     */
    public boolean fullScreen = false;

    /**
     * Fetches the playable URL for the given id on the io scheduler and handles the result on the
     * main thread, so the fragment transaction below runs on the UI thread.
     */
    private void loadVideoInfo(String videoId) {
        ApiClient.getInstance().createService(ApiService.class)
                .getAbilityVideoUrl(videoId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {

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
                    public void onError(ApiError error) {
                        // A failed lookup closes the screen and then shows the error text as a
                        // toast.
                        finish();
                        ToastUtils.show(activity, error.getMessage());
                    }

                    @Override
                    public void onSuccess(PointVideoBean pointVideoBean) {
                        // Only a response with data and a non-empty URL creates the player;
                        // otherwise nothing is added and the container stays empty.
                        if (pointVideoBean.getData() != null && !TextUtils.isEmpty(pointVideoBean.getData().getUrl())) {
                            VideoParsePlayerFragment videoParsePlayerFragment = VideoParsePlayerFragment.newInstance("", pointVideoBean.getData().getUrl(), "");
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fl_video_container, videoParsePlayerFragment);
                            // The response can arrive after the activity has saved its state, when
                            // a plain commit would throw; this variant commits anyway, at the cost
                            // of the change possibly not being restored.
                            transaction.commitAllowingStateLoss();
                        }
                    }
                });
    }

    /**
     * Resizes the video container and swaps the top bars between full-screen landscape and a
     * fixed-height portrait layout. The orientation request is what makes the system rotate the
     * screen.
     */
    private void toggleFullScreenLayout() {
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        if (!fullScreen) {
            fullScreen = false;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fullTopBar.setVisibility(View.VISIBLE);
            courseName.setVisibility(View.GONE);
            // ARGB colour: black with alpha 0x59, about 35% opacity, so video shows through the
            // toolbar.
            toolBar.setBackgroundColor(0x59000000);
            toolBar.setPadding(0, 0, 0, 0);
            backButton13.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            fullScreen = false;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Portrait mode keeps the full width and uses the xdp_220 dimension for height instead
            // of filling the screen.
            layoutParams.height = getResources().getDimensionPixelSize(com.weldemex.commonlib.R.dimen.xdp_220);
            fullTopBar.setVisibility(View.GONE);
            toolBar.setBackgroundColor(0x59000000);
            toolBar.setPadding(0, 0, 0, 0);
            backButton13.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The params object was mutated in place; setting it back is what makes the view lay
        // itself out again with the new size.
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Uploads a watch report for the current classroom and video with the user's token; both
     * success and error are ignored, so a failed upload is silent.
     */
    public final void submitWatchRecord(Map<String, String>  params) {
        ApiClient.getInstance().createService(ApiService.class)
                .submitPrestudyReportPlay(classRoomId, UserManager.instance.getToken(), videoId, params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ApiCallback<BaseEntity>() {
                    @Override
                    public void onError(ApiError error) {

                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {

                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mba_parse_video;
    }

    /**
     * Uses courseNameFull, which initView binds, and then calls toggleFullScreenLayout; with
     * fullScreen false this takes the landscape full-screen branch.
     */
    @Override
    public void initData() {
        courseNameFull.setText(videoTitle);
        toggleFullScreenLayout();
    }

    @Override
    public void initView() {
        videoContainer = findViewById(R.id.fl_video_container);
        fullTopBar = (LinearLayout) findViewById(R.id.ll_full_topbar);
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        backButton13 = (ImageView) findViewById(R.id.back);
        backFullButton = (ImageView) findViewById(R.id.back_full);
        bgLayout = findViewById(R.id.ll_bg);
        courseNameFull = (TextView) findViewById(R.id.tv_course_name_full);
        courseName = (TextView) findViewById(R.id.tv_course_name);
        restartPlay = (TextView) findViewById(R.id.tv_restart_play);
        replayIcon = (ImageView) findViewById(R.id.iv_replay);
        tipText = (TextView) findViewById(R.id.tv_text);
        restartPlayAlt = (TextView) findViewById(R.id.tv_restart_play1);
        obtainPlan = (TextView) findViewById(R.id.tv_obtain_plan);
        courseName.setVisibility(View.GONE);

        backButton13.setOnClickListener(this);
        backFullButton.setOnClickListener(this);
        restartPlay.setOnClickListener(this);
        obtainPlan.setOnClickListener(this);
        restartPlayAlt.setOnClickListener(this);
        // Any missing extra leaves its field null, which the emptiness check below treats like an
        // empty string.
        videoUrl = getIntent().getStringExtra("video_url");
        videoId = getIntent().getStringExtra("video_id");
        videoTitle = getIntent().getStringExtra("video_title");
        classRoomId = getIntent().getStringExtra("classRoomId");
        videoType = getIntent().getStringExtra("type");
        Log.i("BaseExam", "video_url----" + videoId);
        // When both id and URL came in, playback starts immediately; otherwise the URL is
        // requested by id, even when the id itself is empty.
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoUrl)) {
            loadVideoInfo(videoId);
        } else {
            VideoParsePlayerFragment videoParsePlayerFragment = VideoParsePlayerFragment.newInstance("", videoUrl, "");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_video_container, videoParsePlayerFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back || i == R.id.back_full) {
            onBackPressed();
        } else if (i == R.id.tv_restart_play1 || i == R.id.tv_restart_play) {
            // Restart always goes through the id lookup rather than reusing videoUrl, and hides
            // every overlay view that the type 69 message can show.
            loadVideoInfo(videoId);
            bgLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            replayIcon.setVisibility(View.GONE);
            restartPlayAlt.setVisibility(View.GONE);
            restartPlay.setVisibility(View.GONE);
            obtainPlan.setVisibility(View.GONE);
        } else if (i == R.id.tv_obtain_plan) {
            // The classroom id and token go into the query string; ApiUrls.buildLessonPath turns
            // this relative page into the address loaded by the web screen.
            String url = String.format("getPlan.html?classroomId=%s&token=%s", classRoomId, UserManager.instance.getToken());
            ARouter.getInstance()
                .build("/weldemex/webview/mba_study")
                .withString("url", ApiUrls.buildLessonPath(url))
                .navigation();
            // Event type 70 is posted before this screen finishes, so other receivers learn that
            // the plan page was opened.
            EventBus.getDefault().post(new EventMessage<>(70));
            finish();

        }
    }

    /**
     * Whatever the new orientation, this applies the full-screen sizing and top-bar state. Unlike
     * toggleFullScreenLayout, it neither hides courseName nor requests an orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        fullScreen = false;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fullTopBar.setVisibility(View.VISIBLE);
        toolBar.setBackgroundColor(0x59000000);
        toolBar.setPadding(0, 0, 0, 0);
        backButton13.setVisibility(View.GONE);
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Dispatches on the message type: 69 and 71 carry a string map from the player, and 27 and 28
     * hide or show the toolbar.
     */
    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        switch (message.getType()){
            case 69:
                HashMap<String, String> data = (HashMap<String, String>) message.getData();
                submitWatchRecord(data);
                String stayTime = data.get("stayTime");
                String videoTotal = data.get("videoTotal");
                // stayTime and videoTotal must be integer strings; a missing or non-numeric value
                // makes Integer.valueOf throw.
                Integer time = Integer.valueOf(stayTime);
                // 观看时长超过总时长的60%
                int total = (int) (Integer.valueOf(videoTotal) * 0.6);
                Log.i("AAAA",time+"=="+total);
                bgLayout.setVisibility(View.VISIBLE);
                if (time > total) {
                    // For type "2", a watched video only adds the replay icon and alternate
                    // restart button; other types get the plan, restart and tip views instead.
                    if ("2".equals(videoType)) {
                        replayIcon.setVisibility(View.VISIBLE);
                        restartPlayAlt.setVisibility(View.VISIBLE);
                    } else {
                        obtainPlan.setVisibility(View.VISIBLE);
                        restartPlay.setVisibility(View.VISIBLE);
                        tipText.setVisibility(View.VISIBLE);
                        replayIcon.setVisibility(View.GONE);
                        restartPlayAlt.setVisibility(View.GONE);
                    }
                } else {
                    restartPlayAlt.setVisibility(View.VISIBLE);
                    replayIcon.setVisibility(View.VISIBLE);
                    obtainPlan.setVisibility(View.GONE);
                    restartPlay.setVisibility(View.GONE);
                    tipText.setVisibility(View.GONE);
                }
                break;
            // Type 71 only uploads the record and changes no views.
            case 71:
                HashMap<String, String> data1 = (HashMap<String, String>) message.getData();
                submitWatchRecord(data1);
                break;
            // Types 27 and 28 hide and show the toolbar, letting the player control it.
            case 27:
                toolBar.setVisibility(View.GONE);
                break;
            case 28:
                toolBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
