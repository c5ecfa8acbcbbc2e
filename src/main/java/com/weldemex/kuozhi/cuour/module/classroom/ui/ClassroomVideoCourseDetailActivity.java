/*
 * Plays one classroom lesson at a time, with an optional chapter tab below the player. initData
 * either loads a lesson at once through loadLessonVideo or sets up the chapter fragment; in that
 * case a lesson is loaded when message 26 brings a (lesson, next) pair. loadLessonVideo first
 * tries a finished local download from Realm and plays it through showVideoFragment. Otherwise it
 * asks the view model, whose lesson LiveData feeds playLesson; that plays self-hosted media in the
 * page or hands a replay to an external playback room or a tracking call. The fields
 * currentLesson, hasDownloadTask and hasNextLesson are shared across these paths and decide what
 * the end-of-play overlay (message 50) and the clicks do.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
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
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.view.ESNoViewPager;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomVideoCourseChapterFragment;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.DownloadState;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;
import com.weldemex.kuozhi.cuour.module.videoAndAudio.LessonVideoPlayerFragment;
import com.weldemex.kuozhi.cuour.util.M3U8Util;
import com.google.android.material.tabs.TabLayout;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import adapter.ChapterPagerAdapter;

import app.servicebridge.FamilyBcBridge;

import app.circle.CircleType;

import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;

import app.pickmedia.AppConfig;

import dialog.ConfirmDialog2;

import event.EventMessage;

import bus.MessageBus;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.model3.LessonParam;
import app.model3.LiveProvider;
import app.model3.RoomParam;

import live.launch.LiveRoomLauncher;

import ui.loading.LoadingDialog;

import app.common.ui2.AuthHelper;
import app.common.ui2.DownloadLauncher;
import com.weldemex.kuozhi.cuour.util.service.LocalPlaylistServer;
import app.common.ui2.TrackEventBuilder;

import compat.SystemBarsController;

import liveevent.LiveEventTracker;

import ga.UserManager;

import interact.viewmodel.VideoInteractViewModel;

import mvp.BasePresenter3;

@Route(path = "/weldemex/classroom/videoCourse/detail")
public class ClassroomVideoCourseDetailActivity extends BaseToolbarActivity<BasePresenter3> implements View.OnClickListener {

    /**
     * The view fields below are bound in initView with findViewById, so they are null until it has
     * run.
     */
    public Toolbar toolBar;
    public ImageView backButton4;
    public ImageView downloadButton;
    public TextView courseNameText;

    public View startPlayContainer;
    public TextView replayText;
    public TextView nextVideoText;

    public ConstraintLayout gestureLayout;
    public ConstraintLayout playLayout;
    public FrameLayout topContainer;
    public LinearLayout fragmentsLayout;
    public TabLayout tabLayout;
    public ESNoViewPager contentPager;
    public View learningClockView;

    /**
     * Holds the player fragment that showVideoFragment created last; removeVideoFragment and the
     * replay click use it, and it keeps pointing at that fragment after removal.
     */
    public LessonVideoPlayerFragment videoFragment;

    /**
     * Set only by playLesson, so it stays null when playback came straight from a finished local
     * download; the download, note, replay and start-play clicks read it.
     */
    public LessonItemBean currentLesson;
    public int classroomId;
    public String classroomName;
    /**
     * Read from the intent with -1 as default; only a positive value makes playLesson record learn
     * data and observeClockState observe the note state.
     */
    public int turnId;
    /**
     * Set by message 26 from whether the pair's second item is non-null; together with
     * hasDownloadTask it gates the next-video button.
     */
    public boolean hasNextLesson;
    /**
     * Becomes true when a download record exists, when a replay lesson is opened, or when the
     * download button is tapped; while true the download button is hidden or only shows a toast.
     */
    public boolean hasDownloadTask = false;
    public LoadingDialog loadingDialog = null;
    /**
     * Forced to false when classroomId is not positive, whatever the intent says.
     */
    public boolean loadChapter;
    /**
     * Changed only in toggleFullScreen; onBackPressed reads it to leave fullscreen before
     * finishing.
     */
    public boolean isFullScreen;
    public VideoInteractViewModel viewModel;
    /**
     * Read from the intent (default true) and passed to every player fragment that is created.
     */
    public boolean showAiQuestion = true;

    /**
     * Observer of the view model's loading LiveData: true shows the shared loading dialog, false
     * dismisses it.
     */
    private void setLoadingVisible(Boolean bool) {
        if (bool) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each call adds a new lifecycle-bound observation of the bridge's published flag for this
     * turn, course and lesson, and each result goes to updateClockVisibility. It does nothing
     * without a current lesson or with a turnId of zero or less.
     */
    public final void observeClockState() {
        if (currentLesson != null && turnId > 0) {
            FamilyBcBridge.INSTANCE.hasPublishCircle(turnId, currentLesson.getCourseId(),
                    currentLesson.getId(), null, 2).observe(this, this::updateClockVisibility);
        }
    }

    /**
     * The clock shortcut stays visible only while nothing has been published for the lesson;
     * message 204 also hides it directly.
     */
    public final void updateClockVisibility(Boolean hasPublished) {
        if (hasPublished) {
            learningClockView.setVisibility(View.GONE);
        } else {
            learningClockView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Variant of openLearningCircle that also passes the playback progress; it does nothing when
     * no lesson is current.
     */
    private void openLearningCircleAt(int progress) {
        if (currentLesson != null) {
            LessonItemBean lesson = currentLesson;
            FamilyBcBridge.INSTANCE.openCirclePublishPageWithProgress(
                    this,
                    classroomId,
                    lesson.getId(),
                    lesson.getCourseId(),
                    turnId,
                    null,
                    CircleType.CIRCLE_TYPE_COURSE,
                    progress
            );
        }
    }

    /**
     * Runs when playback ends (message 50) and prompts only while the clock view is visible. In
     * normal mode a non-cancelable dialog opens the publish page without progress when confirmed;
     * in lite mode the page opens at once with the progress.
     */
    public final void showFinishedLessonDialog(int progress) {
        if (learningClockView.getVisibility() == View.VISIBLE) {
            if (!AppConfig.isLiteMode()) {
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, "提示", "本节课程学完啦\n快去记录一下学习心得吧", "写笔记");
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setOnConfirmListener(view -> {
                    confirmDialog.dismiss();
                    openLearningCircle();
                });
                confirmDialog.show();
            } else {
                openLearningCircleAt(progress);
            }
        }
    }

    /**
     * 根据课时类型选择播放方式
     */
    public final void playLesson(LessonItemBean data) {

        // Learn data is recorded before anything else, only for a positive turnId, and it uses the
        // lesson's own classroom id rather than the field.
        if (turnId > 0) {
            FamilyBcBridge.INSTANCE.recordLearnData(
                    data.getClassroomId(),
                    data.getId(),
                    CircleType.CIRCLE_TYPE_COURSE.getCode()
            );
        }

        // The end overlay is hidden, the old player removed and the clock state refreshed before a
        // path is chosen, so an unsupported lesson leaves no stale player on screen.
        currentLesson = data;
        courseNameText.setText(data.getTitle());
        setPlayerLayoutVisible(false);
        removeVideoFragment();
        observeClockState();

        // The "shengwang" provider is checked before the type, so such lessons always play in the
        // page whatever their type or media source.
        if ("shengwang".equals(data.getExtLiveProvider())) {
            playSelfLesson(data);
            return;
        }

        // Only the video and live types have a playback path. For example, a live lesson with
        // media source "replay" goes to playReplayLesson, "self" plays in the page, and any other
        // source shows a toast; any other type keeps the reset state.
        switch (data.getType()) {
            case video:
            case live:
                // 自己上传的文件
                String mediaSource = data.getMediaSource();
                if ("self".equals(mediaSource)) {
                    playSelfLesson(data);
                } else if ("replay".equals(mediaSource)) { // 回放课程
                    playReplayLesson(data);
                } else {
                    ToastUtils.show(context, context.getResources().getString(R.string.task_not_support));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 播放自己云上的课程
     */
    public final void playSelfLesson(LessonItemBean data) {
        // The start overlay is hidden because playback begins at once. The player's video type is
        // "replay" for live lessons and "video" otherwise, so a live lesson with source "self"
        // plays as "replay".
        startPlayContainer.setVisibility(View.GONE);
        int lastPosition = data.getLastPlayPostion();
        String type = "live".equals(data.getType().toString()) ? "replay" : "video";
        String uri;
        if ("shengwang".equals(data.getExtLiveProvider())) {
            // For this provider the playable URI is built from the external media id, VOD token
            // and play auth; every other lesson uses its media URI as it is.
            uri = AuthHelper.buildPlayUri(
                    data.getExtMediaId(),
                    data.getVodToken(),
                    data.getPlayAuth()
            );
        } else {
            uri = data.getMediaUri();
        }

        // The lesson id goes into the slot that showVideoFragment names seekPosition, the same
        // slot loadLessonVideo fills with lessonId, and the stored last play position goes in as
        // the resume point.
        showVideoFragment(data.getCourseId(), data.getId(), lastPosition, uri, type);
    }

    public final VideoDownloadBean queryDownloadBean(int lessonId) {
        // Opens its own Realm instance and closes it in finally. copyFromRealm returns a detached
        // copy, so the bean is still usable after the close; the result is null when the lesson
        // has no record.
        Realm realm = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
        try {
            RealmQuery<VideoDownloadBean> realmQuery = realm.where(VideoDownloadBean.class);
            VideoDownloadBean bean = realmQuery.equalTo("lessonId", lessonId).findFirst();
            return bean != null ? realm.copyFromRealm(bean) : null;
        } finally {
            realm.close();
        }
    }

    /**
     * Prefers a finished local download and otherwise falls back to loading the lesson remotely
     * through the view model.
     */
    public final void loadLessonVideo(int courseId, int lessonId) {
        VideoDownloadBean bean = queryDownloadBean(lessonId);

        // When a record exists, the download button is hidden whether or not the file is ready.
        if (bean != null) {
            hasDownloadTask = true;
            downloadButton.setVisibility(View.GONE);

            boolean fileReady;
            String uri;
            // Provider-managed downloads count as ready only in the FINISH state and play from the
            // provider's local URI. Other downloads count as ready when a local playlist is found;
            // they are served by the local playlist server started here, with the lesson id in the
            // path, so lesson 42 plays from /playlist/42.m3u8.
            if (AuthHelper.isProviderManaged(bean.getProviderType())) {
                fileReady = bean.getState() == DownloadState.FINISH.getCode();
                uri = AuthHelper.getLocalPlayUri(lessonId);
            } else {
                // 本地 m3u8 通过本机服务播放
                fileReady = hasLocalM3u8(lessonId);
                LocalPlaylistServer.start(this);
                uri = String.format(Locale.US, "http://localhost:8800/playlist/%d.m3u8", lessonId);
            }

            // The -1 tells the player there is no stored resume point. Returning here skips the
            // remote load; a record whose file is not ready still falls through to the view model
            // load below.
            if (fileReady && !TextUtils.isEmpty(uri)) {
                courseNameText.setText(bean.getCourseName());
                showVideoFragment(courseId, lessonId, -1, uri, bean.getVideoTypeExt());
                return;
            }
        } else {
            hasDownloadTask = false;
            // Without a record, the download button is offered only outside lite mode.
            boolean isLite = AppConfig.isLiteMode();
            if (isLite) {
                downloadButton.setVisibility(View.GONE);
            } else {
                downloadButton.setVisibility(View.VISIBLE);
            }
        }

        // The lesson arrives later through the lesson LiveData observed in onCreate, which calls
        // playLesson.
        viewModel.loadLesson(classroomId, courseId, lessonId);
    }

    public final boolean hasLocalM3u8(int lessonId) {
        // The lookup is scoped to the logged-in user's id and the lesson id.
        String userId = UserManager.INSTANCE.getUserId();
        return M3U8Util.findLocalPlaylist(this, userId, lessonId, 1) != null;
    }

    /**
     * 显示视频播放界面
     */
    public final void showVideoFragment(int courseId, int seekPosition, int lastPosition,
                                   String uri, String videoType) {
        // Each call builds a new player and replaces whatever is in task_container under the tag
        // "video"; the new player is kept in videoFragment.
        videoFragment = LessonVideoPlayerFragment.newInstance(
                courseId, seekPosition, classroomId, lastPosition, uri, videoType, showAiQuestion
        );
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.task_container, videoFragment, "video")
                .commit();
    }

    /**
     * 回放课程
     */
    public final void playReplayLesson(LessonItemBean data) {
        // Replay lessons never play in this page. hasDownloadTask is set, the download button is
        // hidden and the start overlay is shown, so a tap on it calls playLesson again and
        // relaunches the replay.
        hasDownloadTask = true;
        downloadButton.setVisibility(View.GONE);
        startPlayContainer.setVisibility(View.VISIBLE);

        // The provider name is matched without regard to case. Start and end times are multiplied
        // by 1000 as long values, so 1600 becomes 1600000 without int overflow.
        if ("baijiayun".equalsIgnoreCase(data.getExtLiveProvider())) {
            // 百家云播放
            LessonParam lessonParam = new LessonParam(
                    data.getCourseId(),
                    data.getClassroomId(),
                    data.getId(),
                    data.getTitle(),
                    data.getLastPlayPostion(),
                    data.getStartTime() * 1000L,
                    data.getEndTime() * 1000L,
                    data.getLiveType(),
                    null,
                    false,
                    true,
                    false,
                    0L,
                    0L
            );
            String userName = UserManager.INSTANCE.getUser().getNickname();
            String avatar = UserManager.INSTANCE.getUser().getSmallAvatar();
            // The external live id is parsed with Long.parseLong, which throws
            // NumberFormatException when that id is not numeric.
            RoomParam roomParam = new RoomParam(
                    LiveProvider.BJY,
                    Long.parseLong(data.getExtLiveId()),
                    data.getToken(),
                    data.getThirdUserId(),
                    userName,
                    avatar,
                    0,
                    data.getGroupId()
            );

            // 拉起百家云回放页面
            LiveRoomLauncher.enterPlaybackRoom(context, roomParam, lessonParam);
            // The replay is reported after the playback room has been launched, with the lesson
            // title sent both as the lesson name and as the course name.
            LiveEventTracker.getInstance().reportReplay(
                    data.getExtLiveId(),
                    data.getStartTime(),
                    data.getId(),
                    data.getTitle(),
                    classroomId,
                    data.getGroupId(),
                    classroomName,
                    data.getCourseId(),
                    data.getTitle(),
                    data.getThirdUserId(),
                    "baijiayun",
                    "video"
            );
        } else {
            // The learn count is never "0": for example, 0 learned becomes "1" and 5 stays "5".
            String learnCount;
            if (data.getLearnedNum() != 0) {
                learnCount = String.valueOf(data.getLearnedNum());
            } else {
                learnCount = String.valueOf(1);
            }
            // Every value is a string: ids and times are converted with String.valueOf, and "type"
            // is fixed to "2".
            HashMap<String, String> jsonObject = new HashMap<>();
            jsonObject.put("learnCount", learnCount);
            jsonObject.put("classroomId", String.valueOf(data.getClassroomId()));
            jsonObject.put("lessonId", String.valueOf(data.getId()));
            jsonObject.put("lastPlayPosition", String.valueOf(data.getLastPlayPostion()));
            jsonObject.put("videoType", "video");
            jsonObject.put("courseId", String.valueOf(data.getCourseId()));
            jsonObject.put("wechatAccount", data.getWechatAccount());
            jsonObject.put("userId", data.getThirdUserId());

            jsonObject.put("type", "2");
            jsonObject.put("startTime", String.valueOf(data.getStartTime()));
            jsonObject.put("classroomName", classroomName);
            jsonObject.put("courseName", data.getTitle());
            TrackEventBuilder.create()
                    .context(context)
                    .params(jsonObject)
                    .lesson(data.getCourseId(), data.getId())
                    .length(data.getLength())
                    .title(data.getTitle())
                    .build()
                    .sendReplay();
        }
    }

    /**
     * Showing the end-of-play overlay also hides the start overlay. The replay button follows
     * show, but next-video is shown only when a next lesson exists and hasDownloadTask is true;
     * otherwise it is always hidden.
     */
    public final void setPlayerLayoutVisible(boolean show) {
        if (show) {
            startPlayContainer.setVisibility(View.GONE);
        }

        playLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        replayText.setVisibility(show ? View.VISIBLE : View.GONE);
        if (hasNextLesson && hasDownloadTask) {
            nextVideoText.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            nextVideoText.setVisibility(View.GONE);
        }
    }

    /**
     * A removal is committed only if a player was ever created, and videoFragment keeps its
     * reference afterwards.
     */
    public final void removeVideoFragment() {
        if (videoFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(videoFragment)
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_videocourse_detail;
    }

    @Override
    public void initData() {
        // Intent defaults: showAiQuestion true, turnId -1, the ids 0 and loadChapter true.
        showAiQuestion = getIntent().getBooleanExtra("showAiQuestion", true);
        turnId = getIntent().getIntExtra("turnId", -1);
        int courseId = getIntent().getIntExtra("courseId", 0);
        int lessonId = getIntent().getIntExtra("lessonId", 0);
        classroomId = getIntent().getIntExtra("classroomId", 0);
        classroomName = getIntent().getStringExtra("classroomName");
        loadChapter = getIntent().getBooleanExtra("loadChapter", true);
        // Without a classroom the chapter tab is skipped; for example, classroomId 0 with
        // loadChapter true still loads the lesson directly.
        if (classroomId <= 0) {
            loadChapter = false;
        }

        if (!loadChapter) {
            loadLessonVideo(courseId, lessonId);
        } else {
            // This branch starts no playback itself; onReceiveMessage case 26 loads a lesson from
            // a (lesson, next) pair.
            Fragment f1 = new ClassroomVideoCourseChapterFragment();
            Bundle argument1 = new Bundle();
            argument1.putInt("courseId", courseId);
            argument1.putInt("classroomId", classroomId);
            argument1.putInt("lessonId", lessonId);
            f1.setArguments(argument1);

            List<Fragment> fragments = new ArrayList<>();
            fragments.add(f1);
            // The pager has a single tab with the course catalog title.
            String[] mTitle = new String[]{getResources().getString(R.string.course_catalog)};
            ChapterPagerAdapter chapterPagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager(), fragments, mTitle);
            contentPager.setAdapter(chapterPagerAdapter);
            tabLayout.setupWithViewPager(contentPager);
        }

    }

    @Override
    public void initView() {
        toolBar = findViewById(R.id.tool_bar);
        backButton4 = findViewById(R.id.back);
        downloadButton = findViewById(R.id.iv_download);
        courseNameText = findViewById(R.id.tv_course_name);

        startPlayContainer = findViewById(R.id.startPlayContainer);
        replayText = findViewById(R.id.tv_replay);
        nextVideoText = findViewById(R.id.tv_next_video);
        gestureLayout = findViewById(R.id.ll_gesture);

        playLayout = findViewById(R.id.rl_play_layout);

        topContainer = findViewById(R.id.top_container);
        fragmentsLayout = findViewById(R.id.layout_fragments);
        tabLayout = findViewById(R.id.tab_layout);
        contentPager = findViewById(R.id.vp_content);
        learningClockView = findViewById(R.id.learningCircleClock);

        // Every clickable view is routed to onClick, which tells them apart by view id.
        downloadButton.setOnClickListener(this);
        backButton4.setOnClickListener(this);
        startPlayContainer.setOnClickListener(this);
        replayText.setOnClickListener(this);
        nextVideoText.setOnClickListener(this);
        gestureLayout.setOnClickListener(this);
        learningClockView.setOnClickListener(this);

        // The gesture guide appears only while the stored flag is false, and the flag is written
        // at once, so the guide shows once even if it is never tapped away.
        if (!PreferenceHelper.getInstance(this).useFile(PreferenceHelper.DEFAULT_FILE).getBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, false)) {
            gestureLayout.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance(this).useFile(PreferenceHelper.DEFAULT_FILE).putBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, true);
        }
    }

    @Override
    public boolean appearanceLightStatusBars() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back returns to portrait instead of finishing the activity.
        if (isFullScreen) {
            toggleFullScreen();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Both back ids go through onBackPressed, so fullscreen is left before finishing.
        if (v.getId() == R.id.back || v.getId() == R.id.back_full) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_replay) {
            // Replay restarts the existing player; with no player it reloads the current lesson
            // through loadLessonVideo.
            if (videoFragment != null) {
                videoFragment.rePlay();
                setPlayerLayoutVisible(false);
            } else if (currentLesson != null) {
                loadLessonVideo(currentLesson.getCourseId(), currentLesson.getId());
                setPlayerLayoutVisible(false);
            }
        } else if (v.getId() == R.id.tv_next_video) {
            // Posts event code 51 on the bus and hides the overlay; none of the cases handled in
            // onReceiveMessage below loads the next lesson.
            EventMessage message = new EventMessage(51);
            MessageBus.getDefault().post(message);
            setPlayerLayoutVisible(false);
        } else if (v.getId() == R.id.iv_download) {
            // When a download already exists or was already requested, only a toast is shown;
            // otherwise the flag is set before the download confirmation opens for the current
            // lesson.
            if (hasDownloadTask) {
                ToastUtils.show(context, getString(R.string.join_download_please_go_download_management_to_view));
            } else {
                ToastUtils.show(this, "下载");
                hasDownloadTask = true;
                DownloadLauncher.confirmDownload(this, classroomId, classroomName, currentLesson);
            }
        } else if (v.getId() == R.id.ll_gesture) {
            // Tapping the guide hides it and stores the same flag that initView checks.
            gestureLayout.setVisibility(View.GONE);
            PreferenceHelper.getInstance(this).useFile(PreferenceHelper.DEFAULT_FILE).putBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, true);
        } else if (v.getId() == R.id.learningCircleClock) {
            openLearningCircle();
        } else if (v.getId() == R.id.startPlayContainer) {
            if (currentLesson != null) {
                playLesson(currentLesson);
            }
        }
    }

    /**
     * The flag flips first, then fullscreen requests landscape and hides the system bars, while
     * leaving it requests portrait and shows them; the layout itself changes in
     * onConfigurationChanged.
     */
    private void toggleFullScreen() {
        if (!isFullScreen) {
            isFullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SystemBarsController.of(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.systemBars());
        } else {
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SystemBarsController.of(getWindow(), getWindow().getDecorView()).show(WindowInsetsCompat.Type.systemBars());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait the top area is MATCH_PARENT wide with height 0 and a 16:9 ratio, so a width
        // of 1080 gives a height of about 607. In landscape it fills the screen with no ratio, and
        // the chapter area is hidden.
        ViewGroup.LayoutParams layoutParams = topContainer.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = -1;
            layoutParams.height = 0;
            ConstraintLayout.LayoutParams sublayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
            sublayoutParams.dimensionRatio = "16:9";
            topContainer.setLayoutParams(layoutParams);
            fragmentsLayout.setVisibility(View.VISIBLE);
        } else {
            layoutParams.width = -1;
            ConstraintLayout.LayoutParams sublayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
            sublayoutParams.dimensionRatio = null;
            layoutParams.height = -1;
            topContainer.setLayoutParams(layoutParams);
            fragmentsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // loadingDialog and viewModel are created before super.onCreate, so they already exist for
        // loadLessonVideo and setLoadingVisible whenever initData runs.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        loadingDialog = LoadingDialog.create(this);
        viewModel = ViewModelProviders.of(this).get(VideoInteractViewModel.class);
        super.onCreate(savedInstanceState);
        // The four colors are spaced evenly from top to bottom: black down to one third of the
        // height, a blend from black to white down to two thirds, and white below.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE}
        );
        getWindow().setBackgroundDrawable(gradientDrawable);

        // The lesson observer completes the remote path of loadLessonVideo by calling playLesson.
        viewModel.getLoadingLive().observe(this, this::setLoadingVisible);
        viewModel.getLessonLive().observe(this, this::playLesson);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    /**
     * Each lifecycle override wraps its super call between the monitor's pre and post callbacks.
     */
    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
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

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onReceiveMessage(EventMessage msg) {
        super.onReceiveMessage(msg);
        // Case 26 expects a Pair whose first item is a ClassroomLessonBean (the cast throws
        // otherwise) and whose second item is the next lesson or null. Codes 27 and 28 hide and
        // show the toolbar, 24 toggles fullscreen, and 204 hides the clock shortcut.
        switch (msg.getCode()) {
            case 26:
                Object obj = msg.getData();
                if (obj instanceof Pair) {
                    Pair<?, ?> pair = (Pair<?, ?>) obj;
                    ClassroomLessonBean current = (ClassroomLessonBean) pair.first;
                    Object next = pair.second;

                    hasNextLesson = next != null;
                    loadLessonVideo(current.getCourseId(), current.getId());
                }
                break;
            case 27:
                toolBar.setVisibility(View.GONE);
                break;
            case 28:
                toolBar.setVisibility(View.VISIBLE);
                break;
            case 24:
                toggleFullScreen();
                break;
            case 204:
                learningClockView.setVisibility(View.GONE);
                break;
            case 50:
                // Any data that is not an Integer leaves the progress at 0. The end overlay is
                // shown before the note prompt.
                int progress = 0;
                Object o50 = msg.getData();
                if (o50 instanceof Integer) {
                    progress = ((Integer) o50).intValue();
                }
                int finalProgress = progress;
                setPlayerLayoutVisible(true);
                showFinishedLessonDialog(finalProgress);
                break;
            default:
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 笔记窗口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 打开学习圈的发布页-课程
     */
    private void openLearningCircle() {
        // Opens the publish page without a progress value; it does nothing when no lesson is
        // current.
        if (currentLesson != null) {
            LessonItemBean lesson = currentLesson;
            FamilyBcBridge.INSTANCE.openCirclePublishPage(
                    this,
                    classroomId,
                    lesson.getId(),
                    lesson.getCourseId(),
                    turnId,
                    null,
                    CircleType.CIRCLE_TYPE_COURSE
            );
        }
    }

}
