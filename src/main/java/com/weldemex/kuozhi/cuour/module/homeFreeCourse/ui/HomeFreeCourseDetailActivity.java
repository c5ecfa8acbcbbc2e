/*
 * Shows one free course: a cover and title on top, a two-tab pager below with the chapter list and
 * the course documents, and a video player fragment in the task container once a chapter plays.
 * EventBus messages drive it: code 25 selects a chapter and offers a start or continue button, and
 * code 26 selects it and plays it at once. Playback runs playTask, presenter.requestTaskMedia,
 * onTaskMediaLoaded, checkNetworkAndPlay and playVideo, with a mobile-data prompt on the way. The
 * share button runs a similar loop through openConsultation, requestShareCode and shareCourse,
 * which fills and shows the share dialog. Shared state is currentChapter, read by sharing,
 * consultation and the back handler, and the "video" fragment tag, checked to decide whether the
 * start controls may show.
 */
package com.weldemex.kuozhi.cuour.module.homeFreeCourse.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.base.NewBaseActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.ESNoViewPager;
import com.weldemex.commonlib.view.dialog.ShareDialog;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlChapterBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlDocBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlMediaBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.ui.fragment.FreeCourseDtlChapterFragment;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.ui.fragment.FreeCourseDtlDocFragment;
import com.weldemex.kuozhi.cuour.module.videoAndAudio.LessonVideoPlayerFragment;
import com.weldemex.kuozhi.cuour.util.biz.TaskRecordHelper;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ga.UserManager;

import adapter.ChapterPagerAdapter;

import compat.SystemBarsController;

import app.util3.ChatLauncher;

import contract.FreeCourseDetailView;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import presenter.FreeCourseDetailPresenter;

import share.ShareUtils;

import app.util.DensityUtils;
import app.util.ImageLoader;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;

import ui.loading.LoadingDialog;

@Route(path = "/weldemex/free_course_detail")
public class HomeFreeCourseDetailActivity extends BaseToolbarActivity<FreeCourseDetailPresenter> implements View.OnClickListener, FreeCourseDetailView {

    /**
     * Read from the "courseId" intent extra in initView, 0 when absent. It is passed to both tab
     * fragments and every media request, and it keys the saved progress and the last task.
     */
    public int courseId;

    public ImageView shareButton;
    public ImageView replayIcon, nextVideoIcon, advisoryIcon;

    public TextView replayText, nextVideoText, startLearnText;
    public FrameLayout topContainer;
    public TabLayout tabLayout;
    public ESNoViewPager contentViewPager;
    public String[] tabTitles;
    /**
     * Filled in initData in the same order as tabTitles, so index 0 is the chapter list and index
     * 1 the documents.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public LoadingDialog loadingDialog;
    public String courseName, cover, studyNum;

    public Toolbar toolbar;

    public ImageView backButton;
    public ImageView courseCover, advisoryTipsIcon;

    public TextView courseNameText, learnCountText, advisoryText;
    public ConstraintLayout playLayout;

    /**
     * Static accessors like this one return a field of the given activity; the anonymous listeners
     * below reach activity state through them.
     */
    public static ImageView getAdvisoryTipsIcon(HomeFreeCourseDetailActivity activity) {
        return activity.advisoryTipsIcon;
    }

    /**
     * Posted in initData to reveal the consultation hint after ten seconds. Any consultation
     * click, and onDestroy, removes it from the pager's queue so it does not fire after the hint
     * was dismissed or the activity is gone.
     */
    public Runnable showAdvisoryTipsRunnable = new Runnable() {
        @Override
        public void run() {
            advisoryTipsIcon.setVisibility(View.VISIBLE);
        }
    };

    public static ShareDialog getShareDialog(HomeFreeCourseDetailActivity activity) {
        return activity.shareDialog;
    }

    public ShareDialog shareDialog;

    /**
     * The chapter last chosen through event 25 or 26. It is null until then, which is why the
     * share click and replay check it before use.
     */
    public FreeCourseDtlChapterBean currentChapter;
    /**
     * Tracks toggleFullScreen's own state, while onBackPressed decides by the requested
     * orientation instead; toggleFullScreen changes both together.
     */
    public boolean isFullScreen;

    public static NewBaseActivity getActivityForWeChatShare(HomeFreeCourseDetailActivity activity) {
        return activity.activity;
    }

    public static String getCover(HomeFreeCourseDetailActivity activity) {
        return activity.cover;
    }

    public static int getCourseId(HomeFreeCourseDetailActivity activity) {
        return activity.courseId;
    }

    public static FreeCourseDtlChapterBean getCurrentChapter(HomeFreeCourseDetailActivity activity) {
        return activity.currentChapter;
    }

    public static String getCourseName(HomeFreeCourseDetailActivity activity) {
        return activity.courseName;
    }

    public static NewBaseActivity getActivityForMiniShare(HomeFreeCourseDetailActivity activity) {
        return activity.activity;
    }

    /**
     * Used by the mobile-data confirmation callback in checkNetworkAndPlay; it forwards to
     * playVideo.
     */
    public static void playMedia(HomeFreeCourseDetailActivity activity, FreeCourseDtlMediaBean media) {
        activity.playVideo(media);
    }

    public static Context getContext(HomeFreeCourseDetailActivity activity) {
        return activity.context;
    }

    public static NewBaseActivity getActivityForImageShare(HomeFreeCourseDetailActivity activity) {
        return activity.activity;
    }

    /**
     * Callbacks from the share dialog that shareCourse opens.
     */
    public ShareDialog.ShareDialogListener shareDialogListener = new ShareDialog.ShareDialogListener() {
        @Override
        public void onShareMiniProgram() {
            // Builds the WeChat mini-program share. The title uses the user's nickname, or the app
            // name when that is null or empty. The page path carries the course id, the current
            // chapter's task id, the saved category id (an empty string if none was stored) and
            // the course name. currentChapter must be non-null here; in this class the dialog
            // opens only after openConsultation, which already reads it.
            getShareDialog(HomeFreeCourseDetailActivity.this).dismiss();
            String name = UserManager.INSTANCE.getUser().getNickname();
            if (TextUtils.isEmpty(name)) {
                name = HomeFreeCourseDetailActivity.this.getString(com.ralronex.baselib.R.string.app_name);
            }
            ShareUtils.shareMiniProgram(getActivityForWeChatShare(HomeFreeCourseDetailActivity.this),
                    getCover(HomeFreeCourseDetailActivity.this),
                    String.format(getString(R.string.freecourse_share_wxmini), name),
                    HomeFreeCourseDetailActivity.this.getString(com.ralronex.baselib.R.string.app_name),
                    String.format("pages/detail/free-course?courseId=%s&taskId=%s&categoryId=%s&scene=1001&title=%s",
                            getCourseId(HomeFreeCourseDetailActivity.this),
                            getCurrentChapter(HomeFreeCourseDetailActivity.this).getTaskId(),
                            PreferenceHelper.getInstance(getActivityForMiniShare(HomeFreeCourseDetailActivity.this))
                                    .getPreferences(PreferenceHelper.COMMON).getString(PrefKeys.CATEGORY_ID, ""),
                            getCourseName(HomeFreeCourseDetailActivity.this)));
        }

        @Override
        public void onShareBitmap(Bitmap bitmap) {
            // A null bitmap means the share picture could not be generated, so a toast shows and
            // the dialog stays open. Otherwise the dialog closes and the image goes to WeChat
            // Moments.
            if (bitmap == null) {
                ToastUtils.show(getContext(HomeFreeCourseDetailActivity.this), getResources().getString(R.string.picture_generation));
            } else {
                getShareDialog(HomeFreeCourseDetailActivity.this).dismiss();
                ShareUtils.shareImage(getActivityForImageShare(HomeFreeCourseDetailActivity.this), bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        }
    };

    @Override
    public boolean appearanceLightStatusBars() {
        return false;
    }

    /**
     * True while a fragment tagged "video" is attached. playVideo adds it under exactly that tag,
     * so the two must stay in step.
     */
    private boolean isVideoShowing() {
        return getSupportFragmentManager().findFragmentByTag("video") != null;
    }

    /**
     * Flips between landscape with the system bars hidden and portrait with the bars shown.
     * Message 24 and the back key both call here, while the layout resize for each orientation
     * happens in onConfigurationChanged.
     */
    private void toggleFullScreen() {
        if (!isFullScreen) {
            isFullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SystemBarsController
                    .of(getWindow(), getWindow().getDecorView())
                    .hide(WindowInsetsCompat.Type.systemBars());
        } else {
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SystemBarsController
                    .of(getWindow(), getWindow().getDecorView())
                    .show(WindowInsetsCompat.Type.systemBars());
        }
    }

    /**
     * Used for the end-of-video state: true shows the play layout with the replay and next
     * buttons, and false hides them all. The start/continue button is hidden in both cases, unlike
     * setControlsVisible, which can show it but hides replay and next.
     */
    private void setPlayControlsState(boolean canReplay) {
        playLayout.setVisibility(canReplay ? View.VISIBLE : View.GONE);
        replayIcon.setVisibility(canReplay ? View.VISIBLE : View.GONE);
        nextVideoIcon.setVisibility(canReplay ? View.VISIBLE : View.GONE);
        replayText.setVisibility(canReplay ? View.VISIBLE : View.GONE);
        nextVideoText.setVisibility(canReplay ? View.VISIBLE : View.GONE);
        startLearnText.setVisibility(View.GONE);
    }

    /**
     * Fills the share dialog and shows it. It passes the user's small avatar, the cover, the image
     * returned as the share code (empty when the request failed), a display name that falls back
     * to the app name, and the course name.
     */
    private void shareCourse(String image) {
        UserManager userManager = UserManager.INSTANCE;
        String userIcon = userManager.getUser().getSmallAvatar();
        String name = UserManager.INSTANCE.getUser().getNickname();
        if (TextUtils.isEmpty(name)) {
            name = getResources().getString(com.ralronex.baselib.R.string.app_name);
        }
        shareDialog
                .setShareType(1)
                .setShareInfo(userIcon, cover,
                        image, name, courseName, "");
        shareDialog.show();
    }

    /**
     * Starts the share flow: shows the loading dialog and asks the presenter for a share code for
     * this course and lesson. The result lands in onShareCodeLoaded or onShareCodeFailed, and both
     * end in shareCourse. It reads currentChapter directly, so callers must make sure a chapter is
     * chosen, as the share click does.
     */
    public final void openConsultation() {
        loadingDialog.show();
        Map<String, String> parames = new HashMap<>();
        parames.put("scene", "1002");
        parames.put("page", "packageA/pages/login/consultAuthorization");
        parames.put("categoryId", PreferenceHelper.getInstance(context).getPreferences(PreferenceHelper.COMMON).getString(PrefKeys.CATEGORY_ID, ""));
        parames.put("lessonId", currentChapter.getTaskId() + "");
        parames.put("courseId", courseId + "");
        parames.put("source", "free-course");
        parames.put("freeCourseTitle", courseName);
        presenter.requestShareCode(parames);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_freecourse_detail;
    }

    @Override
    public void initData() {
        // Needs initView to have run first, since courseId, the pager and the tab layout are
        // assigned there. Titles and fragments are paired by index.
        tabTitles = new String[]{
                getResources().getString(R.string.course_catalog),
                getResources().getString(R.string.course_ppt)
        };

        Fragment chapterFragment = new FreeCourseDtlChapterFragment();
        Fragment docFragment = new FreeCourseDtlDocFragment();

        // One Bundle is shared by both fragments, so each receives the same courseId.
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);

        chapterFragment.setArguments(bundle);
        docFragment.setArguments(bundle);

        fragments.add(chapterFragment);
        fragments.add(docFragment);
        ChapterPagerAdapter chapterPagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

        contentViewPager.setAdapter(chapterPagerAdapter);
        tabLayout.setupWithViewPager(contentViewPager);

        // 10 * 1000 ms, so the consultation hint appears ten seconds after setup unless a
        // consultation click cancels it first.
        contentViewPager.postDelayed(showAdvisoryTipsRunnable, 10 * 1000);

    }

    @Override
    public void initView() {
        // Missing extras give courseId 0 and null strings; a null studyNum is concatenated as the
        // text "null" in the learner count label.
        courseId = getIntent().getIntExtra("courseId", 0);
        courseName = getIntent().getStringExtra("courseName");
        cover = getIntent().getStringExtra("cover");
        studyNum = getIntent().getStringExtra("studyNum");

        toolbar = findViewById(R.id.tool_bar);
        backButton = findViewById(R.id.back);
        shareButton = findViewById(R.id.share);
        shareButton = findViewById(R.id.share);
        replayIcon = findViewById(R.id.iv_replay);
        nextVideoIcon = findViewById(R.id.iv_next_video);
        replayText = findViewById(R.id.tv_replay);
        nextVideoText = findViewById(R.id.tv_next_video);
        courseCover = findViewById(R.id.iv_course_cover);
        courseNameText = findViewById(R.id.tv_course_name);
        learnCountText = findViewById(R.id.tv_learn_count);
        advisoryText = findViewById(R.id.tv_advisory);
        advisoryIcon = findViewById(R.id.iv_advisory);
        advisoryTipsIcon = findViewById(R.id.iv_advisory_tips);

        playLayout = findViewById(R.id.rl_play_layout);
        startLearnText = findViewById(R.id.tv_start_learn);

        topContainer = findViewById(R.id.top_container);
        fragmentsLayout = findViewById(R.id.layout_fragments);
        tabLayout = findViewById(R.id.tab_layout);
        contentViewPager = findViewById(R.id.vp_content);
        loadingDialog = LoadingDialog.create(activity);
        // The dialog is created once here and reused by every share, with the listener field
        // defined above.
        shareDialog = new ShareDialog(activity)
                .setShareListener(shareDialogListener);

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        startLearnText.setOnClickListener(this);

        replayIcon.setOnClickListener(this);
        nextVideoIcon.setOnClickListener(this);

        replayText.setOnClickListener(this);
        nextVideoText.setOnClickListener(this);

        advisoryText.setOnClickListener(this);
        advisoryIcon.setOnClickListener(this);
        advisoryTipsIcon.setOnClickListener(this);

        learnCountText.setVisibility(View.VISIBLE);
        learnCountText.setText("共" + studyNum + "人学习");

        ImageLoader.load(context, R.drawable.bg_home_freecourse_def, cover, courseCover);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are matched by view id, and every branch falls through to the click tracking call
        // at the end.
        int id = v.getId();
        // Both back ids go through onBackPressed, so in landscape a tap leaves full screen instead
        // of closing the activity.
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.back_full) {
            onBackPressed();
        } else if (id == R.id.tv_start_learn) {
            // The tag is the chapter stored by showStartLearn; with no tag yet, the tap does
            // nothing.
            if (startLearnText.getTag() != null) {
                FreeCourseDtlChapterBean chapter = (FreeCourseDtlChapterBean) startLearnText.getTag();
                courseNameText.setText(chapter.getTitle());
                learnCountText.setVisibility(View.GONE);
                playTask(chapter.getTaskId());
            }
        } else if (id == R.id.iv_replay) {
            // Replay fetches the current chapter's media again and hides the end-of-video
            // controls.
            if (currentChapter != null) {
                playTask(currentChapter.getTaskId());
                setPlayControlsState(false);
            }
        } else if (id == R.id.iv_next_video) {
            // Next only posts event 51 and hides the end controls; this activity's own message
            // handler has no case for 51.
            EventBus.getDefault().post(new EventMessage<>(51));
            setPlayControlsState(false);
        } else if (id == R.id.share) {
            // The share button needs a chosen chapter, because openConsultation and the
            // mini-program path both read its task id.
            if (currentChapter == null) {
                ToastUtils.show(context, "无课时信息");
            } else {
                openConsultation();
            }
        } else if (id == R.id.tv_advisory) {
            // All three consultation views do the same thing: open the default chat, cancel the
            // pending hint and hide it.
            ChatLauncher.builder().withContext(activity).build().openDefaultChat();
            contentViewPager.removeCallbacks(showAdvisoryTipsRunnable);
            advisoryTipsIcon.setVisibility(View.GONE);
        } else if (id == R.id.iv_advisory) {
            ChatLauncher.builder().withContext(activity).build().openDefaultChat();
            contentViewPager.removeCallbacks(showAdvisoryTipsRunnable);
            advisoryTipsIcon.setVisibility(View.GONE);
        } else if (id == R.id.iv_advisory_tips) {
            ChatLauncher.builder().withContext(activity).build().openDefaultChat();
            contentViewPager.removeCallbacks(showAdvisoryTipsRunnable);
            advisoryTipsIcon.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Shows the loading dialog, posts event 28 and asks the presenter for the task's media;
     * success arrives in onTaskMediaLoaded.
     */
    public final void playTask(int taskId) {
        loadingDialog.show();
        EventBus.getDefault().post(new EventMessage<>(28));
        presenter.requestTaskMedia(courseId, taskId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each of onCreate, onStart, onResume, onPause, onStop and onDestroy wraps its super call
        // between the monitor's pre and post notifications for that stage.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Window background: black in the upper half, white in the lower half
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE});
        getWindow().setBackgroundDrawable(background);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    /**
     * Removes whatever fragment sits in the task container, if there is one.
     * commitAllowingStateLoss lets this run after state has been saved, though the change is then
     * not kept if the activity is restored.
     */
    public void removeTaskFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.task_container);
        if (fragment == null) {
            return;
        }
        transaction.remove(fragment).commitAllowingStateLoss();
    }

    public LinearLayout fragmentsLayout;


    @Override
    public void onBackPressed() {
        // Landscape here means full screen was entered through toggleFullScreen, so back first
        // returns to portrait and keeps the activity open.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleFullScreen();
        } else {
            // Before finishing, the current chapter's task id is stored under the course's
            // last-task key in the task record preferences. With no chapter chosen, nothing is
            // saved.
            if (currentChapter != null) {
                PreferenceHelper.getInstance(context).getPreferences(PreferenceHelper.TASK_RECORD)
                        .putInt(TaskRecordHelper.getLastTaskKey(courseId), currentChapter.getTaskId());
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait, the width fills the parent and a height of 0 lets the 16:9 ratio set the
        // height; for example, 1080 px wide gives 1080 × 9 / 16 = 607.5 px, rounded by the layout,
        // and the tabs and share button show. In landscape, the ratio is cleared, the container
        // fills the screen and the tabs and share button hide.
        ViewGroup.LayoutParams layoutParams = topContainer.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = "16:9";
            topContainer.setLayoutParams(layoutParams);
            fragmentsLayout.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = null;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            topContainer.setLayoutParams(layoutParams);
            fragmentsLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        // Removing the runnable stops a pending hint from touching views after destruction.
        contentViewPager.removeCallbacks(showAdvisoryTipsRunnable);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK, which needs them to complete shares that went
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(String reason) {
        super.showError(reason);
        // Of the failures, only "media" and "code" close the loading dialog. They pair with
        // requestTaskMedia in playTask and requestShareCode in openConsultation, which open it
        // (their answers close it too). Other reasons leave the dialog as it is.
        if ("media".equals(reason)) {
            loadingDialog.dismiss();
        } else if ("code".equals(reason)) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Dispatches on the message code; codes not listed here are left to the base class call
        // above.
        int type = message.getCode();
        switch (type) {
            case 24:
                toggleFullScreen();
                break;
            case 25:
                // Code 25 selects a chapter without playing it: the chapter is stored, the start
                // or continue button is offered and the title is updated.
                currentChapter = (FreeCourseDtlChapterBean) message.getData();
                showStartLearn((FreeCourseDtlChapterBean) message.getData());
                courseNameText.setText(currentChapter.getTitle());
                break;
            case 26:
                // Code 26 selects a chapter and plays it at once, also hiding the learner count.
                currentChapter = (FreeCourseDtlChapterBean) message.getData();
                courseNameText.setText(currentChapter.getTitle());
                learnCountText.setVisibility(View.GONE);
                playTask(currentChapter.getTaskId());
                break;
            case 27:
                toolbar.setVisibility(View.GONE);
                break;
            case 28:
                toolbar.setVisibility(View.VISIBLE);
                break;
            case 48:
                // consultation count
                int advisoryCount = (int) message.getData();
                // The data must be an Integer, and values above 99999 are capped. For example,
                // 123456 shows 99999+ while 42 shows 42, each followed by the same suffix.
                if (advisoryCount > 99999) {
                    advisoryText.setText("99999+次咨询");
                } else {
                    advisoryText.setText(advisoryCount + "次咨询");
                }
                break;
            // Code 50 shows the replay and next controls, as for a finished video.
            case 50:
                setPlayControlsState(true);
                break;
        }
    }

    @Override
    public FreeCourseDetailPresenter createPresenter() {
        // The presenter gets this activity as its view, so its results come back through the
        // callbacks below.
        return new FreeCourseDetailPresenter(this);
    }


    public final void playVideo(FreeCourseDtlMediaBean courseDtlMediaBean) {
        // Builds the free-course player for the media's task and video URI and puts it in the task
        // container under the tag "video", replacing any earlier player.
        LessonVideoPlayerFragment videoPlayerFragment = LessonVideoPlayerFragment.newFreeInstance(courseId, courseDtlMediaBean.getTaskId(), courseDtlMediaBean.getVideoUri());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.task_container, videoPlayerFragment, "video");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTaskMediaLoaded(BaseEntity<FreeCourseDtlMediaBean> entity) {
        // The loading dialog opened by playTask closes before the network check, which may show
        // its own prompt.
        loadingDialog.dismiss();
        checkNetworkAndPlay(entity.getData());
    }

    /**
     * Hides the start controls and removes the old player first. It then plays directly on Wi-Fi,
     * or when mobile playback was allowed in preferences (default false); otherwise it asks first.
     * Confirm plays the media, and cancel only closes the prompt.
     */
    public final void checkNetworkAndPlay(FreeCourseDtlMediaBean courseDtlMediaBean) {
        setControlsVisible(false);
        removeTaskFragment();

        if (DensityUtils.isWifi(activity)) {
            playVideo(courseDtlMediaBean);
        } else if (!DensityUtils.isWifi(activity)
                && PreferenceHelper.getInstance(activity).getPreferences(PreferenceHelper.COMMON).getBoolean(PrefKeys.ALLOW_MOBILE_PLAY, false)) {
            playVideo(courseDtlMediaBean);
        } else {
            new SureTitleDialog()
                    .setTitle(getString(R.string.use_prompt))
                    .setButtonText(getString(R.string.goon_play), getString(R.string.cancel_play))
                    .setMessage(getString(R.string.play_with_4g_info_course))
                    .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                        @Override
                        public void onConfirm(SureTitleDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                            playMedia(HomeFreeCourseDetailActivity.this, courseDtlMediaBean);
                        }

                        @Override
                        public void onCancel(SureTitleDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                        }
                    })
                    .showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onTaskMediaFailed() {
        ToastUtils.show(activity, getResources().getString(R.string.load_course_error));
    }

    public final void showStartLearn(FreeCourseDtlChapterBean chapter) {
        // A saved progress of 0, or none, shows the start label, and any other value shows the
        // continue label. The chapter is kept as the button's tag for the click handler.
        int lastPosition = PreferenceHelper.getInstance(context).getPreferences(PreferenceHelper.LEARN_PROGRESS)
                .getInt(TaskRecordHelper.getProgressKey(courseId, chapter.getTaskId()), 0);
        startLearnText.setText(getString(lastPosition == 0 ? R.string.start_learning : R.string.continue_learning));
        startLearnText.setTag(chapter);
        setControlsVisible(true);
    }

    @Override
    public void onShareCodeLoaded(BaseEntity<String> entity) {
        // The returned string is the image passed to shareCourse; on failure, onShareCodeFailed
        // shares with an empty one.
        loadingDialog.dismiss();
        shareCourse(entity.getData());
    }

    @Override
    public void onDocLoaded(BaseEntity<FreeCourseDtlDocBean> entity) {
    }

    @Override
    public void onChapterLoaded(BaseEntity<FreeCourseDtlChapterBean> entity) {

    }

    @Override
    public void onShareCodeFailed() {
        // The share dialog still opens, just with an empty image.
        shareCourse("");
    }

    @Override
    public void onDocFailed() {

    }

    @Override
    public void onChapterFailed() {
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    public void setControlsVisible(boolean visible) {
        // The start controls appear only when asked for and no player is attached, so a chosen
        // chapter does not cover a running video. Replay and next are hidden whatever the
        // argument.
        playLayout.setVisibility(visible && !isVideoShowing() ? View.VISIBLE : View.GONE);
        startLearnText.setVisibility(visible && !isVideoShowing() ? View.VISIBLE : View.GONE);

        replayIcon.setVisibility(View.GONE);
        nextVideoIcon.setVisibility(View.GONE);
        replayText.setVisibility(View.GONE);
        nextVideoText.setVisibility(View.GONE);
    }

}
