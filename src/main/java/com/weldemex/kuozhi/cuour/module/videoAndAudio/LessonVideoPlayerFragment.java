/*
 * Plays one lesson video and reports learning progress while it plays. onCreate reads the factory
 * arguments and, unless the video is free, creates a learning recorder and a watch-duration
 * tracker that both read the position through getPlayPositionSeconds. onViewCreated starts
 * playback, restores the last position through TaskRecordHelper and subscribes to
 * VideoInteractViewModel for question points. Play and pause changes schedule a start or stop
 * report one second later on a shared Handler. Progress callbacks look up a point once per second
 * and open an AiQuestionDialog, which pauses playback until dismissed, and currentPoint blocks
 * further dialogs until three seconds after the dismissal.
 */
package com.weldemex.kuozhi.cuour.module.videoAndAudio;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.weldemex.kuozhi.cuour.module.classroom.bean.VideoPoints;
import com.weldemex.kuozhi.cuour.util.biz.TaskRecordHelper;
import com.weldemex.kuozhi.cuour.util.server.ServerUsageTracker;
import com.weldemex.videoplayer.ui.VideoPlayerFragment;
import com.weldemex.videoplayer.view.TickSeekBar;
import com.weldemex.videoplayer.view.VideoControllerView;
import com.ralronex.wujiaxinli.module.ai.bean.AiQuestion;

import app.tracking.LearnRecordReporter;
import app.tracking.WatchDurationTracker;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import ga.UserManager;

import controller.VideoControllerListener;

import interact.viewmodel.AiQuestionDialog;
import interact.viewmodel.VideoInteractViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * 含有课时上报的视频播放器
 */
public class LessonVideoPlayerFragment extends VideoPlayerFragment {

    public String tag = "LessonVideoPlayerFragment";

    public WatchDurationTracker watchTimeReporter;

    public int classroomId;
    public int lessonId;

    public TaskRecordHelper taskRecordHelper;
    public LearnRecordReporter learningRecorder;

    public int lastPlayPosition;

    public int courseId;
    public String playUrl;

    public boolean freeVideo;

    public VideoInteractViewModel videoPointViewModel;

    /**
     * Uses the looper of the thread that constructs the fragment. onPlayingChanged and onFinish
     * post delayed work to it, and onDestroy removes the two stored tasks.
     */
    public Handler handler = new Handler();

    // 点位AI出题弹窗状态
    public boolean questionShowing = false;

    // 当前正在展示的AI题目对应的点位
    public VideoPoints.Point currentPoint;


    /**
     * Kept as fields because removeCallbacks matches by instance. A fresh method reference each
     * time would not cancel the pending task.
     */
    public Runnable progressReportTask = this::reportProgress;

    public Runnable stopReportTask = this::stopReport;

    public AiQuestionDialog aiQuestionDialog;

    public boolean showAiQuestion = true;

    @Override
    public VideoControllerView.ControllerListener createControllerListener() {
        return new VideoControllerListener() {

            // Holds the last whole second that was checked. Because it starts at 0, a point at
            // second 0 is looked up only after playback leaves second 0 and comes back.
            public int lastSecond = 0;

            @Override
            public void onFullscreenChanged(boolean fullscreen) {
                super.onFullscreenChanged(fullscreen);
                LessonVideoPlayerFragment.this.onFullscreenChanged(fullscreen);
            }

            @Override
            public void onSpeedChanged(float speed) {
                super.onSpeedChanged(speed);
                if (watchTimeReporter != null) {
                    watchTimeReporter.setPlaybackSpeed(speed);
                }
            }

            @Override
            public void onOrientationChanged(int or) {
                super.onOrientationChanged(or);
                LessonVideoPlayerFragment.this.onOrientationChanged(or);
            }

            @Override
            public void onProgressChanged(int current, int duration) {
                super.onProgressChanged(current, duration);
                // 每秒执行一次判断
                int second = current / 1000;

                if (second != lastSecond) {
                    lastSecond = second;
                    VideoPoints.Point point = videoPointViewModel.getPoint(second);
                    if (point != null && point.getQuestion() != null) {
                        showQuestionDialog(point);
                    }
                }
            }
        };
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        super.onPlayingChanged(playing);
        // Both pending tasks are dropped first, so toggling play and pause within a second leaves
        // only the report for the latest state.
        handler.removeCallbacks(progressReportTask);
        handler.removeCallbacks(stopReportTask);
        // Free videos have no recorder, so nothing is scheduled for them.
        if (!freeVideo && learningRecorder != null) {
            if (playing) {
                handler.postDelayed(progressReportTask, 1000);
            } else {
                handler.postDelayed(stopReportTask, 1000);
            }
        }
    }

    private void stopReport() {
        if (learningRecorder != null) {
            // Both reporters receive the same converted position, which is 0 within the last
            // second of the video.
            learningRecorder.stop(getPlayPositionSeconds());
        }
        if (watchTimeReporter != null) {
            watchTimeReporter.pause(getPlayPositionSeconds());
        }
    }

    /**
     * 获取播放器位置的秒值
     *
     * @return 进度时间（转为秒级）
     */
    public final int getPlayPositionSeconds() {
        // Positions within the last second of the video count as 0
        long position = getPosition();
        // Example: with duration 60000, position 59200 returns 0 and position 58999 returns 58. If
        // getDuration returns 0, the threshold is -1000 and every non-negative position returns 0.
        if (position >= getDuration() - 1000) {
            return 0;
        }
        return (int) (position / 1000);
    }

    private void reportProgress() {
        if (learningRecorder != null) {
            learningRecorder.start();
        }
        if (watchTimeReporter != null) {
            watchTimeReporter.start();
        }
        // While a question is showing, the controls are reset again each time a start report runs.
        if (questionShowing) {
            controllerView.resetControls();
        }
    }

    /**
     * 创建播放视频的播放器
     *
     * @param courseId          课程Id
     * @param lessonId          课时Id
     * @param classroomId       课堂Id
     * @param lastPlayPosition  上次存储的记录
     * @param playUrl           视频的地址
     * @param videoType         视频的类型
     * @param showAiQuestion    是否显示AI题弹窗
     * @return 播放器实例
     */
    public static LessonVideoPlayerFragment newInstance(int courseId, int lessonId, int classroomId, int lastPlayPosition,
                                                        String playUrl, String videoType, boolean showAiQuestion) {
        // These keys must match the ones onCreate reads. freeVideo is added afterwards, and only
        // by newFreeInstance.
        Bundle arguments = new Bundle();
        arguments.putInt("courseId", courseId);
        arguments.putInt("lessonId", lessonId);
        arguments.putInt("classroomId", classroomId);
        arguments.putInt("lastPlayPosition", lastPlayPosition);
        arguments.putString("playUrl", playUrl);
        arguments.putString("videoType", videoType);
        arguments.putBoolean("showAiQuestion", showAiQuestion);

        LessonVideoPlayerFragment fragment = new LessonVideoPlayerFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    public static LessonVideoPlayerFragment newFreeInstance(int courseId, int lessonId, String playUrl) {
        // Free instances pass classroom 0, no saved position and no video type. The freeVideo flag
        // is then set on the same Bundle returned by getArguments, so the change reaches onCreate.
        LessonVideoPlayerFragment fragment = newInstance(courseId, lessonId, 0, 0, playUrl, null, true);
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            arguments.putBoolean("freeVideo", true);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Requires arguments from one of the factories; a fragment built without them has a null
        // Bundle here.
        courseId = arguments.getInt("courseId");
        lessonId = arguments.getInt("lessonId");
        classroomId = arguments.getInt("classroomId");
        lastPlayPosition = arguments.getInt("lastPlayPosition");
        playUrl = arguments.getString("playUrl");
        String videoType = arguments.getString("videoType");
        // Missing flags default to a paid video with AI questions enabled.
        freeVideo = arguments.getBoolean("freeVideo", false);
        showAiQuestion = arguments.getBoolean("showAiQuestion", true);

        // The tracker started here is paused in onPause and resumed in onResume.
        ServerUsageTracker.getInstance().start(getContext(), UserManager.INSTANCE.getUserId());

        // Free videos get no reporters. onPlayingChanged and postProgressEvent then do nothing.
        if (!freeVideo) {
            // Both reporters are bound to the fragment lifecycle and pull positions through
            // getPlayPositionSeconds.
            learningRecorder = LearnRecordReporter.create(getLifecycle(), courseId, lessonId, classroomId, videoType, () -> getPlayPositionSeconds());
            watchTimeReporter = WatchDurationTracker.create(getLifecycle(), lessonId, classroomId, () -> getPlayPositionSeconds());
        }

    }

    @Override
    public void onDestroy() {
        // Removing the tasks before super keeps a delayed start or stop report from running after
        // destruction.
        handler.removeCallbacks(progressReportTask);
        handler.removeCallbacks(stopReportTask);
        super.onDestroy();
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        // The posted code depends only on the new fullscreen state, and subscribers on the default
        // EventBus receive it.
        int eventCode = fullscreen ? 28 : 27;
        // 全屏模式切换
        EventBus.getDefault().post(new EventMessage<>(eventCode));
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        int orientation = getResources().getConfiguration().orientation;
        // No event is posted when the requested orientation already matches the current
        // configuration, or when the fragment view has no parent.
        if (newOrientation == orientation) {
            return;
        }

        if (getView().getParent() == null) {
            return;
        }

        EventBus.getDefault().post(new EventMessage<>(24));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 屏幕方向变为竖直且正在答题时，暂停视频
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (questionShowing) {
                pause();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // 延迟一段时间进行上报
        handler.postDelayed(this::postProgressEvent, 1500);
        // The completion goes to taskRecordHelper immediately, while the drained duration is
        // posted 1.5 s later.
        if (taskRecordHelper != null) {
            taskRecordHelper.complete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ServerUsageTracker.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ServerUsageTracker.getInstance().resume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a URL nothing plays and no task record is made, but the view model is still
        // observed.
        if (!TextUtils.isEmpty(playUrl)) {
            // A URL containing "local" marks the source as cached before playback starts.
            setCachedState(playUrl.contains("local"));
            playUrl(playUrl);
            // Runs after playUrl, so any seek it issues comes after the source has been set.
            setupTaskRecord();
        }
        observeViewModel();
    }

    public final void setupTaskRecord() {
        taskRecordHelper = new TaskRecordHelper.TaskRecordHelperBuilder().setActivity(getActivity())
                                                                         .setMediaType(2)
                                                                         .setCourseId(courseId)
                                                                         .setLessonId(lessonId)
                                                                         .setPositionProvider(() -> getPlayPositionSeconds()).build();
        // 如果是免费视频，传1
        if (freeVideo) {
            taskRecordHelper.setTaskType(1);
        }
        taskRecordHelper.attach(this);
        // A positive saved position, given in seconds, is used directly: 90 seeks to 90000 ms.
        // Otherwise the last position is fetched and applied in restorePosition when it arrives.
        if (lastPlayPosition <= 0) {
            taskRecordHelper.getLastPosition()
                            // 获取上次学习的位置
                            .subscribe(this::restorePosition);
        } else {
            seekTo(lastPlayPosition * 1000L);
        }
    }

    public final void observeViewModel() {
        // The ViewModel is scoped to this fragment, while the observers use the view lifecycle so
        // they stop when the view is destroyed.
        videoPointViewModel = ViewModelProviders.of(this).get(VideoInteractViewModel.class);
        videoPointViewModel.getPointsLive().observe(getViewLifecycleOwner(), this::onPointsLoaded);
        videoPointViewModel.getInteractiveLive().observe(getViewLifecycleOwner(), this::onQuestionStateChanged);
        // When showAiQuestion is false, no points are requested here, so onPointsLoaded draws no
        // ticks from this call.
        if (showAiQuestion) {
            videoPointViewModel.loadVideoPoints(courseId, lessonId);
        }
    }

    /**
     * Declared to throw so that it fits the subscriber callback passed in setupTaskRecord. The
     * value is in seconds.
     */
    public final void restorePosition(Integer lastPlayPosition) throws Exception {
        this.lastPlayPosition = lastPlayPosition;
        seekTo(1000L * lastPlayPosition);
    }

    /**
     * 点位信息加载完成，更新播放器进度条标注
     *
     * @param map 点位信息
     */
    public final void onPointsLoaded(Map map) {
        Collection<VideoPoints.Point> pointList = map.values();
        if (!pointList.isEmpty()) {
            ArrayList<TickSeekBar.Tick> entryList = new ArrayList<>();
            for (VideoPoints.Point point : pointList) {
                // Example: play_time 45 puts a tick at 45000 ms; is_do equal to 2 draws it white,
                // and any other value draws it gray. An empty map leaves the existing ticks
                // unchanged.
                int position = point.getPlay_time() * 1000;
                int color = point.getIs_do() == 2 ? Color.WHITE : Color.GRAY;
                entryList.add(new TickSeekBar.Tick(position, color));
            }
            controllerView.resetControls();
            controllerView.setSeekBarTicks(entryList);
        }

    }

    public final void onQuestionStateChanged(Boolean show) {
        // Auto-unboxing means a null value from the LiveData throws here. The flag drives the
        // pause in onConfigurationChanged and the control reset in reportProgress.
        questionShowing = show;
    }

    public final void postProgressEvent() {
        if (learningRecorder != null) {
            // The value from drainSeconds is posted with code 50. Nothing is posted for free
            // videos, which have no recorder.
            int duration = learningRecorder.drainSeconds();
            EventBus.getDefault().post(new EventMessage<>(duration, 50));
        }
    }

    public final void showQuestionDialog(VideoPoints.Point point) {
        // currentPoint stays set from here until three seconds after the dialog is dismissed, so
        // any other point reached during that time is ignored.
        if (currentPoint != null) {
            // 处理过多次，不再触发
            return;
        }
        currentPoint = point;
        // 弹出AI题目之后暂停播放
        pause();
        controllerView.resetControls();
        // 每次的Dialog问题都需要隐藏可以重置
        if (aiQuestionDialog != null) {
            if (aiQuestionDialog.isShowing()) {
                aiQuestionDialog.dismiss();
            }
            aiQuestionDialog = null;
        }

        // 创建一个新的Dialog展示问题
        aiQuestionDialog = new AiQuestionDialog(requireContext(), point, option -> onOptionSelected(point, option));
        aiQuestionDialog.show();
        aiQuestionDialog.setOnDismissListener(dialog -> onQuestionDismissed(dialog));

    }

    public final void onOptionSelected(VideoPoints.Point point, AiQuestion.Option option) {
        videoPointViewModel.submitAnswer(point, option);
    }

    public final void onQuestionDismissed(DialogInterface dialog) {
        aiQuestionDialog = null;
        // 关闭当前AI出题弹窗之后继续播放
        play();
        // 延迟一段时间将题目重置，避免题目重复展示
        controllerView.postDelayed(this::clearCurrentPoint, 3000);
    }

    public final void clearCurrentPoint() {
        currentPoint = null;
    }
}
