/*
 * Drives a meditation audio player screen. It shows the bound course, the current chapter, a
 * rotating disc with a needle, a progress bar, and controls for play, skip, speed, mode and the
 * chapter list. Controls act through MusicPlayerManager calls or local broadcasts. Player status
 * comes back through onReceive, which updates icons, texts, progress and animators. Course data
 * comes from a CourseDetailViewModel shared with the host activity. When a chapter finishes, the
 * fragment may steer the user to a circle publish page through FamilyBcBridge, and hides the clock
 * button once publishing is reported.
 */
package com.ralronex.wujiaxinli.module.meditation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.ralronex.baselib.widget.seekbar.SignSeekBar;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.bean.MusicInfoBean;
import com.ralronex.wujiaxinli.module.meditation.dialog.ChapterListDialogFragment;
import com.ralronex.wujiaxinli.module.meditation.dialog.SpeedAdjustDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ClickRateLimiter;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.RouteNavigator;
import app.util.TimeUtils2;
import app.util.ToastUtils;
import app.util.TouchAreaUtils;

import app.pickmedia.AppConfig;

import app.circle.CircleType;

import app.servicebridge.FamilyBcBridge;

import app.lesson.CourseDetailViewModel;

import dialog.ConfirmDialog2;

import java.util.Objects;

import broadcast.LocalBroadcastHelper;

import player.MusicPlayerManager;

import receiver.ChapterReceiverCallback;

import event.EventMessage;

/**
 * 冥想音频播放页
 */
public class MeditationAudioPlayFragment extends NewBaseFragment implements View.OnClickListener, ChapterReceiverCallback {

    /**
     * The next three views are rotated by the three animators below. initAnimators builds those
     * animators lazily, and they are reused across every play and pause toggle.
     */
    public ImageView needleView;
    public ImageView cdBgView;
    public ImageView centerImageView;
    public ObjectAnimator needleAnimator;
    public ObjectAnimator cdAnimator;
    public ObjectAnimator centerAnimator;
    public TextView chapterTitleText;
    public TextView chapterDescText;
    public ImageView courseImageView;
    public TextView titleText;
    public TextView tagText;
    public TextView descText;
    public TextView listenCountText;
    public TextView currentPositionText;
    public TextView totalPositionText;
    public SignSeekBar progressSeekBar;
    public ImageView prevView;
    public ImageView playView;
    public ImageView nextView;
    public ImageView categoryView;
    public ImageView playModeView;
    public TextView playModeDescText;
    public TextView speedText;
    /**
     * Speed last chosen in the speed dialog, 1 by default. Before reopening the dialog, onClick
     * refreshes it from the player.
     */
    public float speed = 1;
    public SpeedAdjustDialogFragment speedDialog;
    public ChapterListDialogFragment chapterListDialog;
    public int playMode = 0;
    /**
     * Course from the last successful view-model emission, null until then. onClick compares its
     * id with the player's course to decide whether playback controls may act.
     */
    public CourseBean course;
    public View courseContainer;
    public View clockButton;

    /**
     * Obtained with the activity as scope, so this instance and its LiveData are shared with
     * everything else in that activity.
     */
    public CourseDetailViewModel courseViewModel;
    /**
     * The fragment is the lifecycle owner, so onCourseLoaded runs only while the fragment is
     * active, and it also receives the value the LiveData already holds.
     */
    private void observeCourse() {
        courseViewModel = ViewModelProviders.of(getActivity()).get(CourseDetailViewModel.class);
        courseViewModel.entityLiveData.observe(this, this::onCourseLoaded);
    }

    /**
     * The Bundle stays empty; nothing is put into it.
     */
    public static MeditationAudioPlayFragment newInstance() {
        Bundle args = new Bundle();
        MeditationAudioPlayFragment fragment = new MeditationAudioPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_meditation_audio_play, container, false);
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        clockButton = findRootViewById(R.id.circleClockBtn);
        needleView = (ImageView) findRootViewById(R.id.iv_needle);
        cdBgView = (ImageView) findRootViewById(R.id.iv_cd_bg);
        centerImageView = (ImageView) findRootViewById(R.id.iv_center_img);

        // Places the rotation pivot 10 dp from the needle's top-left corner, so the -25 to 0
        // degree swing turns around that point instead of the view centre.
        needleView.setPivotX(DensityUtils.dp2px(context, 10.0F));
        needleView.setPivotY(DensityUtils.dp2px(context, 10.0F));

        chapterTitleText = (TextView) findRootViewById(R.id.tv_chapter_title);
        chapterDescText = (TextView) findRootViewById(R.id.tv_chapter_desc);
        courseImageView = (ImageView) findRootViewById(R.id.iv_img);
        titleText = (TextView) findRootViewById(R.id.tv_title);
        tagText = (TextView) findRootViewById(R.id.tv_tag);
        descText = (TextView) findRootViewById(R.id.tv_desc);
        listenCountText = (TextView) findRootViewById(R.id.tv_listen_num);
        progressSeekBar = (SignSeekBar) findRootViewById(R.id.ssb);
        currentPositionText = (TextView) findRootViewById(R.id.tv_current_position);
        totalPositionText = (TextView) findRootViewById(R.id.tv_total_position);
        speedText = (TextView) findRootViewById(R.id.tv_speed);
        playModeDescText = (TextView) findRootViewById(R.id.tv_mode_desc);
        prevView = (ImageView) findRootViewById(R.id.iv_pre);
        playView = (ImageView) findRootViewById(R.id.iv_play);
        playView.setOnClickListener(this);
        nextView = (ImageView) findRootViewById(R.id.iv_next);
        categoryView = (ImageView) findRootViewById(R.id.iv_category);
        playModeView = (ImageView) findRootViewById(R.id.iv_play_mode);
        prevView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        speedText.setOnClickListener(this);
        categoryView.setOnClickListener(this);
        playModeView.setOnClickListener(this);
        clockButton.setOnClickListener( this);

        findRootViewById(R.id.ll_play_mode).setOnClickListener(this);
        // Enlarges the touch area of the small previous, next and chapter-list icons by 20 dp.
        TouchAreaUtils.expandTouchAreaDp(prevView, 20);
        TouchAreaUtils.expandTouchAreaDp(nextView, 20);
        TouchAreaUtils.expandTouchAreaDp(categoryView, 20);

        courseContainer = findRootViewById(R.id.cl_course_container);
        courseContainer.setOnClickListener(this);
        // After recreation the child FragmentManager restores the dialogs under their
        // simple-class-name tags, the same tags show() uses. Looking them up here reuses those
        // dialogs instead of creating second copies.
        if(savedState != null){
            speedDialog =  (SpeedAdjustDialogFragment) getChildFragmentManager().findFragmentByTag(SpeedAdjustDialogFragment.class.getSimpleName());
            chapterListDialog = (ChapterListDialogFragment) getChildFragmentManager().findFragmentByTag(ChapterListDialogFragment.class.getSimpleName());
        }
        if (chapterListDialog == null) {
            chapterListDialog = ChapterListDialogFragment.newInstance();
        }
        // Runs even for a restored dialog, so that dialog again reports its speed choice to this
        // fragment instance.
        initSpeedDialog();
        initAnimators();
        progressSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                // Acts only when the finger is released, so a drag triggers one seek. A broadcast
                // follows so other receivers learn of the seek.
                MusicPlayerManager.getInstance().seekTo(progress);
                LocalBroadcastHelper.getInstance().sendBroadcast(context, "ACTION_MUSIC_STATUS_CHANGE_SEEK");
            }

            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void onProgressFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        // Registration is paired with the unregister call in onDestroy. Broadcasts delivered to
        // this receiver arrive in onReceive.
        receiver = LocalBroadcastHelper.getInstance().register(getContext(), this, null);
        observeCourse();
        // Outside the qingban configuration the course card is hidden, which also removes its
        // click target.
        if(!AppConfig.isQingban()){
            courseContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Safe to call repeatedly: each animator is built only while its field is null, so
     * setPlayingState can call this every time without restarting a running rotation.
     */
    public final void initAnimators() {
        if (needleAnimator == null) {
            // The needle swings from -25 to 0 degrees in 200 ms. setPlayingState plays this
            // forward on play and reverses it on stop.
            needleAnimator = ObjectAnimator.ofFloat(needleView, "rotation", -25, 0);
            needleAnimator.setDuration(200);
            needleAnimator.setRepeatMode(ValueAnimator.RESTART);
            needleAnimator.setInterpolator(new LinearInterpolator());
        }
        if (cdAnimator == null) {
            // Two full turns (720 degrees) take 60*10*60 = 36,000 ms, which is 18 s per turn.
            // Linear timing with infinite restart makes each cycle join the next without a jump.
            cdAnimator = ObjectAnimator.ofFloat(cdBgView, "rotation", 0, 360 * 2);
            cdAnimator.setInterpolator(new LinearInterpolator());
            cdAnimator.setRepeatCount(ValueAnimator.INFINITE);
            cdAnimator.setRepeatMode(ValueAnimator.RESTART);
            cdAnimator.setDuration(60 * 10 * 60);
        }
        if (centerAnimator == null) {
            centerAnimator = ObjectAnimator.ofFloat(centerImageView, "rotation", 0, 360 * 2);
            centerAnimator.setInterpolator(new LinearInterpolator());
            centerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            centerAnimator.setRepeatMode(ValueAnimator.RESTART);
            centerAnimator.setDuration(60 * 10 * 60);
        }
    }


    /**
     * Builds the dialog from the cached speed only if none exists. It then always sets the
     * listener, which stores the chosen speed, applies it to the player and broadcasts the change.
     */
    public final void initSpeedDialog() {
        if (speedDialog == null) {
            speedDialog = SpeedAdjustDialogFragment.newInstance(speed);
        }
        speedDialog.setListener(new SpeedAdjustDialogFragment.SpeedChangeListener() {
            @Override
            public void onSpeedSelected(float speed) {
                MeditationAudioPlayFragment.this.speed = speed;
                MusicPlayerManager.getInstance().setPlaySpeed(MeditationAudioPlayFragment.this.speed);
                LocalBroadcastHelper.getInstance().sendBroadcast(getContext(), "ACTION_MUSIC_SET_PLAY_SPEED");
            }
        });
    }

    /**
     * Receives the hasPublishCircle result: true hides the clock button and false shows it. The
     * argument is a boxed Boolean, so a null value fails on unboxing.
     */
    public final void updateClockVisibility(Boolean hasPublished) {
        if(hasPublished){
            clockButton.setVisibility(View.GONE);
        }
        else {
            clockButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //如果点击的speedText或者playView或者是上下按钮，在当前页面的内容不是正在播放的内容，则需要拦截点击事件
        CourseBean playingBook =  MusicPlayerManager.getInstance().getCurrentCourse();
        MusicInfoBean currentPlayingInfo = MusicPlayerManager.getInstance().getCurrentMusic();
        // Speed, play and skip taps only get tracked, and do nothing else, when the player holds
        // no course or music, or when the bound course id differs from the playing one. This keeps
        // these controls from acting on another course's audio.
        if (v.getId() == R.id.tv_speed ||
                v.getId() == R.id.iv_play ||
                v.getId() == R.id.iv_pre||
                v.getId() == R.id.iv_next){

            if(playingBook == null || currentPlayingInfo == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CourseBean course = this.course;
            if(course == null ||  course.getId() != playingBook.getId()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }

        // Flips the player's mode: 0 becomes 1, and any other value becomes 0. The icon and label
        // are then redrawn.
        if(v.getId() == R.id.iv_play_mode || v.getId() == R.id.ll_play_mode){
            if(MusicPlayerManager.getInstance().getPlayMode() == 0){
                MusicPlayerManager.getInstance().setPlayMode(1);
            }else {
                MusicPlayerManager.getInstance().setPlayMode(0);
            }
            updatePlayModeUi();
        }else if (v.getId() == R.id.iv_category){
            if(chapterListDialog != null){
                chapterListDialog.show(getChildFragmentManager(), ChapterListDialogFragment.class.getSimpleName());
            }
        }else if (v.getId() == R.id.tv_speed){
            // A new dialog is built on each tap, seeded with the player's actual speed rather than
            // the cached field, so the preset shown matches current playback.
            speed = MusicPlayerManager.getInstance().getPlaySpeed();
            speedDialog = SpeedAdjustDialogFragment.newInstance(speed);
            speedDialog.setListener(new SpeedAdjustDialogFragment.SpeedChangeListener() {
                @Override
                public void onSpeedSelected(float speed) {
                    MeditationAudioPlayFragment.this.speed = speed;
                    MusicPlayerManager.getInstance().setPlaySpeed(MeditationAudioPlayFragment.this.speed);
                    LocalBroadcastHelper.getInstance().sendBroadcast(getContext(), "ACTION_MUSIC_SET_PLAY_SPEED");
                }
            });
            if(speedDialog != null){
                speedDialog.show(getChildFragmentManager(), SpeedAdjustDialogFragment.class.getSimpleName());

            }
        }else if (v.getId() == R.id.iv_play){
            // Player state 0 sends a pause request and any other state sends a start request. The
            // play icon changes only when the resulting status broadcast reaches onReceive.
            if(MusicPlayerManager.getInstance().getPlayState() == 0){
                LocalBroadcastHelper.getInstance().sendBroadcast(context, "ACTION_MUSIC_STATUS_CHANGE_PAUSE");
            }else {
                LocalBroadcastHelper.getInstance().sendBroadcast(context, "ACTION_MUSIC_STATUS_CHANGE_START");
            }
        }else if (v.getId() == R.id.iv_pre){
            LocalBroadcastHelper.getInstance().sendBroadcast(context, "ACTION_MUSIC_STATUS_CHANGE_PRE");
        }else if (v.getId() == R.id.iv_next){
            LocalBroadcastHelper.getInstance().sendBroadcast(context, "ACTION_MUSIC_STATUS_CHANGE_NEXT");
        }else if (v.getId() == R.id.cl_course_container){
            // Opens the detail page of the course the player holds, not the bound course, then
            // finishes the host activity.
            RouteNavigator.openCourseDetail(context, playingBook, true);
            if(getActivity() != null){
                getActivity().finish();
            }
        }
        else if (v.getId() == R.id.circleClockBtn) {
            startCoursePlay();
        }

        // Every branch, including both early returns above, reports the click to the auto-track
        // helper exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Mode 0 shows the list-loop icon with "播放1次". Any other mode shows the single-cycle icon with
     * "单曲循环".
     */
    public final void updatePlayModeUi() {
        if(MusicPlayerManager.getInstance().getPlayMode() == 0){
            playModeView.setImageResource(R.drawable.img_list_loop);
            playModeDescText.setText("播放1次");
        }else {
            playModeView.setImageResource(R.drawable.img_single_cycle);
            playModeDescText.setText("单曲循环");
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the receiver is unregistered, no broadcast can reach onReceive and call
        // setPlayingState, so the animators stay ended after stopAnimators.
        LocalBroadcastHelper.getInstance().unregister(getContext(), receiver);
        stopAnimators();
    }

    @Override
    public void onReceiveMessage(EventMessage event) {
        // Hides the clock button, with the same effect as updateClockVisibility(true). Events with
        // other codes are ignored.
        if (event.getCode() == 204) {
            clockButton.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the screen in the stopped state: the needle gets a TRUE tag and the animators are
     * paused. It then draws the mode label and binds any course the view model already holds.
     */
    @Override
    public void onContentReady() {
        if (needleView != null) {
            needleView.setTag(Boolean.TRUE);
            setPlayingState(false);
        }
        updatePlayModeUi();
        if(courseViewModel!= null && courseViewModel.entityLiveData.getValue()!=null){
            bindCourse(courseViewModel.entityLiveData.getValue());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks publish status each time the screen returns to the foreground, so the clock
        // button reflects a publish made on another page.
        requestPlayInfo();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        switch (intent.getAction()) {
            case "ACTION_MUSIC_STATUS_PROGRESS_CHANGE":
                // Positions are milliseconds, divided down to whole seconds. The bar gets current
                // / total * 100; for example, 30 s of 120 s gives 25. When total is 0 the labels
                // and bar are left as they were.
                long current = MusicPlayerManager.getInstance().getCurrentPosition() / 1000;
                long total = MusicPlayerManager.getInstance().getDuration() / 1000;
                if(total!= 0){
                    currentPositionText.setText(TimeUtils2.formatDuration((int)current));
                    totalPositionText.setText(TimeUtils2.formatDuration((int)total));
                    progressSeekBar.setProgress(current*1f/total*100);
                }
                break;
            // Both actions show the pause icon and start the animations, then refresh the chapter
            // text and the publish status.
            case "ACTION_MUSIC_STATUS_CHANGE_START":
            case "ACTION_MUSIC_STATUS_CHANGE_RESUME":
                playView.setImageResource(R.drawable.img_meditation_pause);
                setPlayingState(true);
                updateChapterInfo();
                requestPlayInfo();
                break;
            // Pause, completion and next-or-previous-data actions all restore the play icon and
            // stop the animations.
            case "ACTION_MUSIC_STATUS_CHANGE_PAUSE":
            case "ACTION_MUSIC_PLAY_COMPLETE":
            case "ACTION_MUSIC_HAS_NEXT_OR_PRE_DATA":
                playView.setImageResource(R.drawable.img_meditation_play);
                setPlayingState(false);
                if(intent.getAction().equals("ACTION_MUSIC_PLAY_COMPLETE")){
                    showRecordPrompt();
                }

                // On completion only, both labels show the full duration and the bar is set to
                // 100. The bar ends full even if the last progress tick landed before the end.
                if(Objects.equals(intent.getAction(), "ACTION_MUSIC_PLAY_COMPLETE")){

                    total = MusicPlayerManager.getInstance().getDuration() / 1000;
                    if(total != 0){
                        currentPositionText.setText(TimeUtils2.formatDuration((int)total));
                        totalPositionText.setText(TimeUtils2.formatDuration((int)total));
                        progressSeekBar.setProgress(100);
                    }
                }
                break;
            case "ACTION_MUSIC_STATUS_ERROR":
                if(!ClickRateLimiter.isWithinSeconds(1)){
                    ToastUtils.showShortToast(this.context, "播放出错了,请稍候重试！");
                }
                // The reset runs 600 ms later through needleView's post, so it executes on the UI
                // thread after the toast decision.
                needleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playView.setImageResource(R.drawable.img_meditation_play);
                        needleView.setTag(Boolean.TRUE);
                        setPlayingState(false);
                    }
                }, 600);
                break;
            case "ACTION_MUSIC_SEEK_COMPLETE":
                if(currentPositionText != null){
                    MusicPlayerManager.getInstance().getCurrentMusic();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the qingban variant of the circle publish page for the current chapter, passing the
     * view model's selection fields and this int last. showRecordPrompt supplies the player's
     * played seconds. Nothing happens when no music is loaded. sectionId must parse as an int,
     * otherwise parseInt throws NumberFormatException.
     */
    public final void startPlayWithMode(int playMode) {
        MusicInfoBean musicInfoBean = MusicPlayerManager.getInstance().getCurrentMusic();
        if (musicInfoBean != null) {
            FamilyBcBridge.INSTANCE.openCirclePublishPageQb(requireContext(), courseViewModel.selectedPosition, musicInfoBean.getChapter().getId(), Integer.parseInt(courseViewModel.sectionId), courseViewModel.selectedIndex,
                    courseViewModel.pendingText, CircleType.Companion.fromValue(courseViewModel.pageIndex),
                    playMode
            );
        }
    }

    /**
     * Asks FamilyBcBridge whether the current chapter was already published, and passes the
     * LiveData answer to updateClockVisibility. It is skipped when no music is loaded, the view
     * model is absent, or selectedIndex is 0 or below; the clock button then keeps its last
     * visibility.
     */
    public final void requestPlayInfo() {
        MusicInfoBean musicInfoBean = MusicPlayerManager.getInstance().getCurrentMusic();
        if (musicInfoBean != null && courseViewModel != null && courseViewModel.selectedIndex > 0) {
            FamilyBcBridge.INSTANCE.hasPublishCircle(courseViewModel.selectedIndex, Integer.parseInt(courseViewModel.sectionId), musicInfoBean.getChapter().getId(),
                    courseViewModel.pendingText, courseViewModel.pageIndex)
                    .observe(this, this::updateClockVisibility);
        }
    }

    /**
     * Opens the regular circle publish page with the same view-model arguments as
     * startPlayWithMode, minus the trailing int. It does nothing when no music is loaded.
     */
    public final void startCoursePlay() {
        MusicInfoBean musicInfoBean = MusicPlayerManager.getInstance().getCurrentMusic();
        if (musicInfoBean != null) {
            FamilyBcBridge.INSTANCE.openCirclePublishPage(requireContext(), courseViewModel.selectedPosition, musicInfoBean.getChapter().getId(), Integer.parseInt(courseViewModel.sectionId), courseViewModel.selectedIndex,
                    courseViewModel.pendingText,  CircleType.Companion.fromValue(courseViewModel.pageIndex)
            );
        }
    }

    /**
     * Returns early when the fragment is not attached, because requireContext would throw. It
     * prompts only while the clock button is visible and selectedIndex is positive. Qingban builds
     * go straight to the publish page; other builds show a dialog that an outside touch cannot
     * cancel, whose confirm opens the page.
     */
    public final void showRecordPrompt() {
        if (!isAdded() || isDetached()) {
            return;
        }

        if (clockButton.getVisibility() == View.VISIBLE && courseViewModel != null && courseViewModel.selectedIndex > 0) {
            if(AppConfig.isQingban()){
                startPlayWithMode(MusicPlayerManager.getInstance().getPlayedSeconds());
            }
            else {
                ConfirmDialog2 dialog = new ConfirmDialog2(requireContext(), "提示", "快去记录一下今天的练习感悟吧", "写感悟");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnConfirmClickListener(v -> {
                    dialog.dismiss();
                    startCoursePlay();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                dialog.show();
            }

        }
    }

    public final void onCourseLoaded(BaseEntity<CourseBean> course) {
        bindCourse(course);
    }

    /**
     * Failed or empty responses are ignored, keeping the previous course. Otherwise it fills the
     * course card and disc image, then either syncs the UI to a player already on this course id
     * or pauses and starts this course.
     */
    public final void bindCourse(BaseEntity<CourseBean> entity) {
        if(!entity.isSuccess() || entity.getData() == null){return;}
        course = entity.getData();
        tagText.setText(course.getCourseTag());
        tagText.setVisibility(TextUtils.isEmpty(course.getCourseTag()) ? View.GONE : View.VISIBLE);
        titleText.setText(course.getCourseTitle());
        descText.setText(course.getChapterCount());
        listenCountText.setText(" " + course.getListenCount());
        ImageLoader.loadWithRadius(context, R.drawable.img_banner_default_bg, course.getCourseImg(), courseImageView, DensityUtils.dp2px(context, 10.0F));
        ImageLoader.loadRecommend(context, R.mipmap.test_recommend_list, course.getCourseImg(), centerImageView);
        CourseBean playingBook =  MusicPlayerManager.getInstance().getCurrentCourse();
        if(playingBook != null && playingBook.getId() == course.getId()){
            updateChapterInfo();
            // Uses the same state-0 test as onClick: 0 replays the START handling, which also
            // refreshes the chapter and publish status; any other state replays PAUSE.
            boolean isplay = MusicPlayerManager.getInstance().getPlayState() == 0 ;

            Intent intent = new Intent();
            intent.setAction(isplay ?
                    "ACTION_MUSIC_STATUS_CHANGE_START" :
                    "ACTION_MUSIC_STATUS_CHANGE_PAUSE");
            // Calls onReceive directly, so only this fragment's UI is synced and playback is left
            // untouched.
            onReceive(requireContext(), intent);

            // Reuses the same Intent under the progress action to fill both time labels and the
            // bar immediately.
            intent.setAction("ACTION_MUSIC_STATUS_PROGRESS_CHANGE");
            onReceive(requireContext(), intent);

        }else {
            // The player holds a different course or none, so a pause is broadcast before this
            // course is handed to the player.
            LocalBroadcastHelper.getInstance().sendBroadcast(context, "ACTION_MUSIC_STATUS_CHANGE_PAUSE");
            playCourseIfNeeded();
        }
    }

    public final void playCourseIfNeeded() {
        // Does nothing without a bound course or when the course has no chapters; otherwise the
        // player is asked to play it from within this page.
        if(course == null || course.getChapters().isEmpty()){return;}
        MusicPlayerManager.getInstance().play(context, course, null, false);
    }

    /**
     * Reads the player's current chapter, not the bound course, and fills in placeholder text when
     * the title or content is empty. With no current music it leaves the labels unchanged.
     */
    public final void updateChapterInfo() {
        MusicInfoBean currentPlayInfo = MusicPlayerManager.getInstance().getCurrentMusic();
        if (currentPlayInfo != null) {
            Chapter chapter = currentPlayInfo.getChapter();
            chapterTitleText.setText(TextUtils.isEmpty(chapter.getChapterTitle()) ? "暂无标题" : chapter.getChapterTitle() );
            chapterDescText.setText(TextUtils.isEmpty(chapter.getChapterContent()) ? "暂无描述" : chapter.getChapterContent());
        }
    }

    /**
     * Calls initAnimators first, so the animators exist even before initView has built them.
     */
    public final void setPlayingState(boolean playing) {
        initAnimators();
        // Playing requires needleView; without it the stop branch runs. The disc and centre
        // animators resume from their paused angle, or start only if they have never started, so
        // rotation continues instead of jumping back to 0.
        if(playing && needleView != null){
            needleAnimator.start();
            if(cdAnimator.isPaused()){
                cdAnimator.resume();
            } else if(!cdAnimator.isStarted()){
                cdAnimator.start();
            }

            if(centerAnimator.isPaused()){
                centerAnimator.resume();
            }else if(!centerAnimator.isStarted()){
                centerAnimator.start();
            }
        }else {
            if (needleAnimator != null) {
                // Reversing and then ending puts the needle straight at its start value, -25
                // degrees, instead of animating back. The two rotations are paused in place for a
                // later resume.
                needleAnimator.reverse();
                needleAnimator.end();
            }
            if(cdAnimator != null){
                cdAnimator.pause();
            }
            if(centerAnimator != null){
                centerAnimator.pause();
            }
        }
    }

    /**
     * Called from onDestroy so the endless rotations and the needle stop once the fragment is
     * destroyed.
     */
    public final void stopAnimators() {
        if(centerAnimator != null){
            centerAnimator.end();
        }
        if(cdAnimator != null){
            cdAnimator.end();
        }
        if(needleAnimator != null){
            needleAnimator.end();
        }
    }

}
