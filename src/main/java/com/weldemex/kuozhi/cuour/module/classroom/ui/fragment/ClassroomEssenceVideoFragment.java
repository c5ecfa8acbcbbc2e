/*
 * Plays one classroom lesson video on top of VideoPlayerFragment and reports study time and
 * position while it plays. onCreate reads the ids and URL from the arguments that newInstance
 * writes, builds a cover view with a blurred background, restores the saved position and registers
 * with EventBus. onViewCreated then plays the URL with its query string removed and starts the
 * StudyTracker. The controller listener restarts the tracker each time playback starts, and on a
 * pause it saves the position and stops the tracker. onPause also saves the position, and
 * fullscreen changes and finishing are posted as EventMessage events.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.weldemex.kuozhi.R;
import com.weldemex.videoplayer.ui.VideoPlayerFragment;
import com.weldemex.videoplayer.view.VideoControllerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ga.UserManager;

import hh.TrackItem;

import controller.VideoControllerListener;

import org.greenrobot.eventbus.Subscribe;

import util.BlurBuilder;
import app.util.ImageLoader;
import app.util.ToastUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import study.StudyTracker;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import record.LearnRecordUtils;

/**
 * 班级课程业务层的播放页面
 */
public class ClassroomEssenceVideoFragment extends VideoPlayerFragment implements View.OnFocusChangeListener {

    public static String videoUrlKey = "video_url";
    public static String videoIdKey = "video_id";
    public static String collectionIdKey = "collection_id";
    public static String classroomIdKey = "classroom_id";
    public static String lessonIdKey = "lesson_id";
    public String videoUrl;
    public View audioContainer;
    public String coverUrl = "";
    public ImageView coverImage;
    public String videoId;
    public String classroomId;
    public String lessonId;
    public String collectionId;
    public String userId;
    public long lastPosition;


    /**
     * The keys written here are the ones onCreate reads back. Every id is stored as a string, but
     * each is later passed to Integer.parseInt, so all four must be numeric.
     */
    public static ClassroomEssenceVideoFragment newInstance(String classroomId,String videoUrl, String videoId,String lessonId,String collectionId) {
        Bundle args = new Bundle();
        ClassroomEssenceVideoFragment fragment = new ClassroomEssenceVideoFragment();
        fragment.setArguments(args);
        args.putString(classroomIdKey, classroomId);
        args.putString(videoUrlKey, videoUrl);
        args.putString(videoIdKey, videoId);
        args.putString(collectionIdKey, collectionId);
        args.putString(lessonIdKey, lessonId);
        return fragment;
    }

    public final String removeUrlParams(String url) {
        if (url != null && url.contains("?")) {
            String[] split1 = url.split("\\?");
            if (split1.length > 1) {
                url = split1[0];
            }
        }
        return url;
    }

    /**
     * Loads the cover twice: once into coverImage with a placeholder, and once as a bitmap that is
     * blurred and set as the background of the whole inflated view.
     */
    public final View createCoverView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_container_layout,null);
        coverImage = view.findViewById(R.id.rl_audio_cover);
        ImageView mask = view.findViewById(R.id.iv_bg_mask);
        ImageLoader.loadWithPlaceholder(getContext(),R.drawable.bg_home_livecourse_def,coverUrl,coverImage);
        mask.setBackgroundColor(0x80000000);
        RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(getContext()).asBitmap().load(coverUrl).apply(options).into(new SimpleTarget<Bitmap>(){

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }

            @SuppressLint("NewApi")
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap callback can arrive after the screen has gone, so the blur is skipped
                // when the activity is finishing or the fragment is detached, because getContext
                // and getResources need an attached fragment.
                if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
                    Bitmap bt = BlurBuilder.with(getContext()).bitmap(bitmap).radius(8).algorithm(BlurBuilder.Algorithm.FAST_BLUR).sampling(4).blur();
                    Drawable drawable = new BitmapDrawable(getResources(),bt);
                    view.setBackground(drawable);
                }
            }
        });
        // Makes the cover a square one third of the display width. For example, a 1080 px wide
        // display gives a 360 by 360 cover.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        layoutParams.height = layoutParams.width = width / 3;
        coverImage.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public VideoControllerView.ControllerListener createControllerListener() {
        return new VideoControllerListener() {
            @Override
            public void onSeek(int seekTo) {
                super.onSeek(seekTo);
            }

            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                super.onFullscreenChanged(isFullscreen);
                ClassroomEssenceVideoFragment.this.onFullscreenChanged(isFullscreen);
            }

            @Override
            public void onSpeedChanged(float newSpeed) {
                super.onSpeedChanged(newSpeed);
            }

            @Override
            public void onTrackSelected(@NonNull TrackItem track) {
                super.onTrackSelected(track);
                // Records the current playback time in whole seconds, taken from
                // getPlaybackSeconds, at the moment a track is picked.
                ClassroomEssenceVideoFragment.this.lastPosition = (long) getPlaybackSeconds();
            }

            @Override
            public void onOrientationChanged(int orientation) {
                super.onOrientationChanged(orientation);
                ClassroomEssenceVideoFragment.this.onOrientationChanged(orientation);
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                super.onPlayingChanged(isPlaying);
                // Each start of playback sets the lesson again before starting the tracker, and
                // parses all four ids each time. A null or non-numeric id throws
                // NumberFormatException. On a pause the position is saved first, then the tracker
                // is stopped.
                if (isPlaying) {
                    StudyTracker.getInstance(getContext()).setLesson(
                                    Integer.parseInt(videoId), Integer.parseInt(lessonId), Integer.parseInt(classroomId), Integer.parseInt(collectionId), "video");
                    StudyTracker.getInstance(getContext()).start();
                } else {
                    saveLearnRecord();
                    StudyTracker.getInstance(getContext()).stop();
                }
            }

        };
    }

    /**
     * Integer division truncates, so a position of 65900 becomes 65 seconds. Any exception from
     * getPosition yields 0.
     */
    public final int getPlaybackSeconds() {
        try {
            return (int) (this.getPosition() / 1000L);
        } catch (Exception e) {
            return 0;
        }

    }

    public final void startPlayback() {
        // A null or empty URL shows a toast and nothing is played.
        if (!TextUtils.isEmpty(videoUrl)) {
            setCachedState(false);
            playStrippedUrl();
        } else {
            ToastUtils.show(getActivity(),getResources().getString(R.string.no_video));
        }

    }

    public final void playStrippedUrl(){
        String rawUrl = this.removeUrlParams(videoUrl);
        this.playUrl(rawUrl);
    }


    @Override
    public void onTVModeChanged(boolean isOnTV) {
        super.onTVModeChanged(isOnTV);
    }

    public final void saveLearnRecord() {
        // Saves the position in seconds with the lesson, user and video ids. onCreate reads it
        // back by lesson id alone.
        LearnRecordUtils.savePosition(lessonId,getPlaybackSeconds(),userId,videoId);
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        // Posts type 28 when entering fullscreen and type 27 when leaving it.
        int messageType = isFullscreen ? 28 : 27;
        EventBus.getDefault().post(new EventMessage<>(messageType));
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        super.onOrientationChanged(newOrientation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        userId = UserManager.INSTANCE.getUserId();
        classroomId = arguments.getString(classroomIdKey);
        videoId = arguments.getString(videoIdKey);
        videoUrl = arguments.getString(videoUrlKey);
        lessonId = arguments.getString(lessonIdKey);
        collectionId = arguments.getString(collectionIdKey);
        audioContainer = createCoverView();
        // A stored value of 0 is treated as no saved position, so lastPosition keeps its current
        // value.
        int playbackSeconds = LearnRecordUtils.getLastPosition(lessonId);
        if (playbackSeconds != 0) {
            lastPosition = playbackSeconds;
        }
        // EventBus throws if the same subscriber is registered twice, and it needs at least one
        // @Subscribe method, which the empty onReceiveMessage supplies.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreate. The tracker is also stopped here, so it
        // doesn't keep counting after the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        StudyTracker.getInstance(getContext()).stop();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Posts an event of type 101 and stops the tracker when the player reports that it has
        // finished.
        EventBus.getDefault().post(new EventMessage(101));
        StudyTracker.getInstance(getContext()).stop();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus resumes playback and losing focus pauses it.
        if (hasFocus) {
            this.play();
        } else {
            this.pause();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position on every pause of the fragment, as well as on each pause of playback.
        this.saveLearnRecord();
    }

    @Subscribe
    public void onReceiveMessage(EventMessage event) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts playback and the tracker right away, without waiting for onPlayingChanged. This
        // relies on the ids parsing just as they do in the listener.
        startPlayback();
        showStreamList();
        StudyTracker.getInstance(getContext()).setLesson(
                Integer.parseInt(videoId), Integer.parseInt(lessonId), Integer.parseInt(classroomId), Integer.parseInt(collectionId), "video");
        StudyTracker.getInstance(getContext()).start();
    }
}
