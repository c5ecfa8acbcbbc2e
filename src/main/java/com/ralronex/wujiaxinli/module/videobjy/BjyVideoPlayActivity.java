/*
 * Plays one course chapter video beside a two-tab chapter pager, with an activity-scoped
 * CourseDetailViewModel2 shared with the tab fragments. onCreate reads the ids from the intent,
 * binds views, then runs setupPager, setupIndicator, initViewModel, initPlayer, initObserver and
 * initData in that order. initData asks the view model to open the starting chapter, and the view
 * model's token LiveData then feeds playOnlineVideo. Player status and playing-time streams arrive
 * on the main thread. They save the position, report play state back to the view model, update the
 * background-audio notification and, on completion, move to the next chapter or offer a purchase.
 * EventBus messages and the local music broadcast pause the video.
 */
package com.ralronex.wujiaxinli.module.videobjy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.baijiayun.videoplayer.ui.bean.NotificationConfig;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.commonlib.utils.MagicIndicatorHelper;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog2;
import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.videobjy.bean.VideoTabBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import broadcast.LocalBroadcastHelper;

import receiver.ChapterReceiverCallback;

import event.EventMessage;

import magicindicator.pagertabs.PagerTabAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util3.KeyboardAdjuster;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pager.ChapterTabAdapter;

import app.util.ActivityUtils;

import app.lesson.CourseDetailViewModel;
import app.lesson.CourseDetailViewModel2;

import io.reactivex.android.schedulers.AndroidSchedulers;
public class BjyVideoPlayActivity extends VideoPlayActivity implements ChapterReceiverCallback {


    public int goodsId;
    public int courseId;
    public int chapterId;

    public CourseDetailViewModel2 viewModel;
    public BroadcastReceiver musicReceiver;

    /**
     * viewPager 相关参数
     */
    public MagicIndicator magicIndicator;
    public ViewPager2 viewPager;
    public ChapterTabAdapter pagerAdapter;
    public PagerTabAdapter navigatorAdapter;
    public List<VideoTabBean> tabs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pads the decor view by the system-bar insets so content sits between the bars. Returning
        // CONSUMED stops child views from applying the same insets again. Light status-bar icons
        // are re-requested on every insets pass.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(statusBar.left, statusBar.top, statusBar.right, statusBar.bottom);
                WindowCompat.getInsetsController(BjyVideoPlayActivity.this.getWindow(), v).setAppearanceLightStatusBars(true);
                return WindowInsetsCompat.CONSUMED;
            }
        });
        setContentView(R.layout.activity_bjy_video_play);
        // The four colour stops put black over the top half and white over the bottom half. The
        // padded status-bar strip above the video therefore shows black, and the strip under the
        // content shows white.
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE}
        );
        getWindow().setBackgroundDrawable(drawable);


        KeyboardAdjuster.attach(this);
        EventBus.getDefault().register(this);

        // The config is optional; when it is absent, a default VideoPlayerConfig is created below.
        videoPlayerConfig = (VideoPlayerConfig) getIntent().getSerializableExtra("videoPlayerConfig");
        //必选参数
        if (getIntent() != null) {
            // Missing extras fall back to 0 for every id.
            videoId = getIntent().getLongExtra("videoId", 0);
            goodsId = getIntent().getIntExtra("goodsId", 0);
            courseId = getIntent().getIntExtra("courseId", 0);
            chapterId = getIntent().getIntExtra("chapterId", 0);
        }

        // 默认播放器配置
        if (videoPlayerConfig == null) {
            videoPlayerConfig = new VideoPlayerConfig();
        }

        // The channel must exist before createNotification runs in the STATE_PREPARED branch.
        if (videoPlayerConfig.supportBackgroundAudio) {
            checkOrCreateNotificationChannel();
        }
        marqueeContainer = findViewById(R.id.video_root_container);
        videoView = findViewById(R.id.bjyvideoview);
        magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp2);
        // With saving disabled, the pager does not restore old adapter state after recreation;
        // initData rebuilds the tabs instead.
        viewPager.setSaveEnabled(false);
        // This activity is the callback, so the music broadcast reaches onReceive. The returned
        // receiver is kept so onDestroy can unregister it.
        musicReceiver = LocalBroadcastHelper.getInstance().register(this, this, null);
        // Order matters: initObserver and initData return early without a view model. initPlayer
        // attaches the player before any token can reach playOnlineVideo.
        setupPager();
        setupIndicator();
        initViewModel();
        initPlayer();
        initObserver();
        initData();
    }

    private void setupIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        navigatorAdapter = new PagerTabAdapter(viewPager, 15.0F, 3.5f, getColor(com.ralronex.baselib.R.color.theme_green));
        commonNavigator.setAdapter(navigatorAdapter);
        // Adjust mode spreads the tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Links indicator selection and page swipes so each follows the other.
        MagicIndicatorHelper.bindViewPager2(magicIndicator, viewPager);
    }

    private void setupPager() {
        pagerAdapter = new ChapterTabAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Requests the starting chapter with the intent's chapterId and videoId, passing true as the
     * audition flag. It then builds the tabs, and the title list must keep the same order as the
     * tabs list so each label sits over its page.
     */
    private void initData() {
        if (viewModel == null) return;
        viewModel.onChapterClicked(chapterId, true, videoId);
        tabs.clear();
        tabs.add(new VideoTabBean("课程目录", false));
        tabs.add(new VideoTabBean("课程感悟", true));
        pagerAdapter.setTabs(tabs, true);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("课程目录");
        titles.add("课程感悟");
        navigatorAdapter.setTitles(titles);
    }

    /**
     * Connects three LiveData streams: position requests trigger a delayed seek, a token starts
     * online playback, and a locked event offers a purchase.
     */
    private void initObserver() {
        if (viewModel == null) return;
        viewModel.playPositionLiveData.observe(this, this::pauseAndSeek);
        viewModel.tokenLiveData.observe(this, this::playOnlineVideo);
        viewModel.lockedEvent.observe(this, this::onAuditionEnd);
    }

    /**
     * Pauses at once, then hands the pair to seekTo after 1000 ms through the video view's message
     * queue.
     */
    public final void pauseAndSeek(Pair<Integer, Long> positionData) {
        videoView.pause();
        videoView.postDelayed(() -> seekTo(positionData), 1000);
    }



    /**
     * Passes both parts of the pair unchanged to the view model's openChapter.
     */
    public final void seekTo(Pair<Integer, Long> positionData) {
        viewModel.openChapter(positionData.first, positionData.second);
    }

    public final void playOnlineVideo(CourseDetailViewModel2.TokenInfo tokenInfo) {
        videoView.setupOnlineVideoWithId(tokenInfo.id, tokenInfo.token);
    }

    public final void onAuditionEnd(Boolean result) {
        showPurchaseDialog(false);
    }

    /**
     * Called on the main thread for every status the player emits. STARTED and PAUSED report play
     * state to the view model, and PAUSED also stores the current position.
     */
    public final void onPlayerStatusChanged(PlayerStatus status) throws Exception {
        switch (status) {
            case STATE_PREPARED:
                // The marquee starts only when the player's horse-lamp settings pass the config
                // check.
                if (checkHorseLampConfig(bjyVideoPlayer.getHorseLamp(), videoPlayerConfig)) {
                    startMarqueeTape();
                }

                // FLAG_SECURE blocks screenshots and recording of this window once the video asks
                // for capture prevention.
                if (videoView.isEnablePreventScreenCapture()) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }

                if (videoPlayerConfig.supportBackgroundAudio) {
                    String title = videoView.getVideoInfo().getVideoTitle();
                    String content = videoPlayerConfig.notification.contentString;
                    // Multiplies the video duration by 1000 for the notification, so 90 becomes
                    // 90000, the same scaling onPlayingTimeChanged uses.
                    long duration = (long) videoView.getVideoInfo().getDuration() * 1000;
                    NotificationConfig config = videoPlayerConfig.notification;
                    createNotification(title, content, duration, 0, config.largeIcon, config.smallIcon, com.baijiayun.videoplayer.ui.R.drawable.bjplayer_ic_notification_pause, VideoPlayActivity.class);
                }

                break;
            case STATE_STARTED:
                if (videoPlayerConfig.supportBackgroundAudio) {
                    int playIcon = com.baijiayun.videoplayer.ui.R.drawable.bjplayer_ic_notification_pause;
                    updatePlayState(playIcon);
                }
                // Tells other playback through the local broadcast that video has started.
                LocalBroadcastHelper.getInstance().sendBroadcast(this, "ACTION_MUSIC_STATUS_CHANGE_PAUSE");
                if (viewModel != null) {
                    viewModel.currentChapter = videoView.getCurrentPosition();
                }
                viewModel.postChapterState(true);
                break;
            case STATE_PAUSED:
                savePlaybackPosition();
                viewModel.postChapterState(false);
                break;


            default:
                // This branch covers every other status. Only completion advances the chapter, but
                // every status that reaches here shows the play icon in the notification.
                if (PlayerStatus.STATE_PLAYBACK_COMPLETED == status) {

                    // Resets the notification progress to 0 out of the full duration.
                    updatePlayTime(0, (long) videoView.getDuration() * 1000);
                    // Marks the finished chapter as studied before its position is saved and the
                    // next chapter opens.
                    EventModel.getInstance().chapterStudyDone.postValue(viewModel.getChapterIndex());
                    savePlaybackPosition();
                    playNextChapter();
                }
                if (videoPlayerConfig.supportBackgroundAudio) {
                    int playIcon = com.baijiayun.videoplayer.ui.R.drawable.bjplayer_ic_notification_play;
                    updatePlayState(playIcon);
                }
                break;
        }
    }

    /**
     * Searches the course's chapter list for the entry whose id equals getChapterIndex() and takes
     * the one after it. With chapter ids 11, 12, 13, a current value of 12 opens 13, while 13, or
     * an id not in the list, does nothing. Preview-only users reaching a non-audition chapter get
     * the purchase dialog instead. The chapter's sourceInfo is parsed as the video id, so
     * non-numeric text throws NumberFormatException.
     */
    public final void playNextChapter() {
        if (viewModel == null) return;
        CourseBean courseBean = this.viewModel.courseEntity.getData();
        if (courseBean == null) return;
        List<Chapter> allChapters = courseBean.getChapters();
        Chapter nextChapter = null;
        for (int i = 0; i < allChapters.size(); i++) {
            if (allChapters.get(i).getId() == viewModel.getChapterIndex() && i + 1 < allChapters.size()) {
                nextChapter = allChapters.get(i + 1);
                break;
            }
        }
        if (nextChapter != null) {
            if (viewModel.isPreviewOnly() && !nextChapter.isAuditionStatus()) {
                showPurchaseDialog(true);
                return;
            }
            viewModel.onChapterClicked(nextChapter.getId(), nextChapter.isAuditionStatus(), Long.parseLong(nextChapter.getSourceInfo()));
        }
    }

    /**
     * isShowTime returns -1 when no quiz is due at this position. Otherwise the player pauses,
     * seeks to the quiz time and shows the quiz dialog.
     */
    public final void onPlayingTimeChanged(Integer position) throws Exception {

        if (this.videoQuizDialogFragment != null) {
            int targetTime = videoQuizDialogFragment.isShowTime(position);
            if (targetTime != -1) {
                videoView.pause();
                videoView.seek(targetTime);
                videoQuizDialogFragment.updateViewBeforeShow();
                showDialogFragment(videoQuizDialogFragment);
            }
        }
        if (!videoPlayerConfig.supportBackgroundAudio) {
            return;
        }
        // At the exact end, the notification time is reset to 0. Otherwise, position 45 is sent as
        // 45000 against the scaled duration.
        if (position == videoView.getDuration()) {
            updatePlayTime(0, (long) videoView.getDuration() * 1000);
        } else {
            updatePlayTime(position * 1000L, (long) videoView.getDuration() * 1000);
        }
    }


    /**
     * Picture-in-picture is switched off for this screen.
     */
    @Override
    public boolean isEnablePip() {
        return false;
    }

    public final void onComponentEvent(int event, Bundle bundle) {
        switch (event) {
            case -80007:
                // in landscape with screen toggling enabled, go back to portrait instead of closing
                if (isLandscape && videoPlayerConfig.enableToggleScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).show(WindowInsetsCompat.Type.systemBars());
                } else {
                    finish();
                }
                break;
            case -80006:
                // Toggles orientation, hiding the system bars in landscape and showing them again
                // in portrait.
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).show(WindowInsetsCompat.Type.systemBars());
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.systemBars());
                }
                break;
            case -80002:
                // Records the current position on the view model without saving it.
                if (viewModel != null) viewModel.currentChapter = videoView.getCurrentPosition();
                break;
            case -80000:
                savePlaybackPosition();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until both the view model and the video view exist; otherwise it passes the
     * current position to changeChapter.
     */
    public final void savePlaybackPosition() {
        if (viewModel == null || videoView == null) return;
        viewModel.changeChapter(videoView.getCurrentPosition());
    }

    public final void initPlayer() {
        // Both subscriptions go into inherited fields and deliver on the main thread, so the
        // handlers can touch views directly.
        subscriptionOfVideoPrepare = videoView.getObservableVideoStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayerStatusChanged);

        subscriptionOfPlayingTime = videoView.getObservablePlayingTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayingTimeChanged);

        // Preferred definitions run from highest to lowest.
        final ArrayList<VideoDefinition> definitions = new ArrayList<>();
        definitions.add(VideoDefinition._1080P);
        definitions.add(VideoDefinition._720P);
        definitions.add(VideoDefinition.SHD);
        definitions.add(VideoDefinition.HD);
        definitions.add(VideoDefinition.SD);
        VideoPlayerFactory.Builder builder = new VideoPlayerFactory.Builder();
        bjyVideoPlayer = builder.setSupportBackgroundAudio(videoPlayerConfig.supportBackgroundAudio)
                .setSupportLooping(videoPlayerConfig.supportLooping)
                .setSupportBreakPointPlay(videoPlayerConfig.supportBreakPointPlay)
                .setContext(this)
                .setUserInfo(videoPlayerConfig.userName, videoPlayerConfig.userId)
                .setPreferredDefinitions(definitions)
                .setLifecycle(getLifecycle())
                .build();
        videoView.initPlayer(bjyVideoPlayer);
        videoView.setComponentEventListener(this::onComponentEvent);

        // The inherited landscape default is overridden only when the config sets a value.
        if (videoPlayerConfig.isLandscape != null) {
            isLandscape = videoPlayerConfig.isLandscape;
        }
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            requestLayout(true);
        }

        setSeekEnable(videoPlayerConfig.supportSeek);
        setVideoRateEnable(videoPlayerConfig.supportVideoRate);
        setToggleScreenEnable(videoPlayerConfig.enableToggleScreen);

    }

    /**
     * Both view models are scoped to this activity, so fragments that ask the activity's provider
     * for CourseDetailViewModel2 get this same instance. goodsId fills both courseId on
     * CourseDetailViewModel2 and sectionId on CourseDetailViewModel, while courseId goes only to
     * CourseDetailViewModel.
     */
    public final void initViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(CourseDetailViewModel2.class);
            viewModel.courseId = goodsId;
            CourseDetailViewModel detailViewModel = ViewModelProviders.of(this).get(CourseDetailViewModel.class);
            detailViewModel.sectionId = goodsId + "";
            detailViewModel.courseId = courseId + "";
        }

    }

    @Subscribe
    public void onReceiveMessage(EventMessage event) {
        // Either of the two event codes pauses playback, but only while the activity is alive.
        if ((10035 == event.getCode()
                || 10096 == event.getCode())
                && ActivityUtils.isActivityAlive(this)) {
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            switch (intent.getAction()) {
                // Music starting elsewhere pauses the video so two sources never play together.
                case "ACTION_MUSIC_STATUS_CHANGE_START":
                    if (ActivityUtils.isActivityAlive(this)) {
                        if (videoView != null) {
                            videoView.pause();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Posts the purchase event and closes the player; the dialog click is tracked afterwards.
     */
    @SensorsDataInstrumented
    public final void onBuyClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new EventMessage<>(10116));
        finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    public static void onCancelClick(DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * true gives the audition-ended wording used when playNextChapter hits a locked chapter; false
     * gives the plain question used for the locked event.
     */
    public final void showPurchaseDialog(boolean isChapterChanged) {
        CommonDialog2.Builder builder = new CommonDialog2.Builder(this);
        String hintContent = isChapterChanged ? "试听已结束，是否购买该课程？" : "是否购买该课程？";
        builder.setContent(hintContent)
                .setPositiveButton("购买", this::onBuyClick)
                .setNegativeButton("取消", BjyVideoPlayActivity::onCancelClick)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Publishes the chapter index as the last studied chapter, then releases the music
        // receiver registered in onCreate.
        EventModel.getInstance().lastStudyChapterId.postValue(viewModel.getChapterIndex());
        LocalBroadcastHelper.getInstance().unregister(this, musicReceiver);
    }
}
