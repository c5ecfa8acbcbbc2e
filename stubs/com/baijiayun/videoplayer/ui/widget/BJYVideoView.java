// Stand-in for the player UI library's BJYVideoView (the player UI library is not served; its
// player needs a native decoder): a plain view over the player it is given. It hands calls on to
// that player and publishes the player's status and playing time as Rx streams; a video set up by
// id and token starts playing at once, with no frames to show.
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class BJYVideoView extends FrameLayout {

    /** Events of the view's controls (back, full screen ...) to the screen. */
    public interface ComponentEventListener {
        void onReceiveEvent(int event, Bundle bundle);
    }

    /** The video that is set up. */
    public static class VideoInfo {
        private final long videoId;
        private final String videoTitle;
        private final int duration;

        VideoInfo(long videoId, String videoTitle, int duration) {
            this.videoId = videoId;
            this.videoTitle = videoTitle;
            this.duration = duration;
        }

        public long getVideoId() { return videoId; }

        public String getVideoTitle() { return videoTitle; }

        public int getDuration() { return duration; }
    }

    private final PublishSubject<PlayerStatus> statusSubject = PublishSubject.create();
    private final PublishSubject<Integer> playingTimeSubject = PublishSubject.create();
    private IBJYVideoPlayer player;
    private ComponentEventListener componentEventListener;
    private int componentVisibility = VISIBLE;
    private boolean enablePreventScreenCapture;
    private long videoId;
    private String token;

    public BJYVideoView(Context context) {
        super(context);
    }

    public BJYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPlayer(IBJYVideoPlayer player) {
        this.player = player;
        player.addOnPlayerStatusChangeListener(statusSubject::onNext);
        player.addOnPlayingTimeChangeListener((time, total) -> playingTimeSubject.onNext(time));
    }

    /** Shows or hides the view's controls (a view with no controls of its own: kept as state). */
    public void setComponentVisibility(int visibility) {
        componentVisibility = visibility;
    }

    public int getComponentVisibility() { return componentVisibility; }

    public void setComponentEventListener(ComponentEventListener listener) {
        componentEventListener = listener;
    }

    public void setupOnlineVideoWithId(long videoId, String token) {
        this.videoId = videoId;
        this.token = token;
        if (player != null) {
            player.play();
        }
    }

    public VideoInfo getVideoInfo() {
        return new VideoInfo(videoId, String.valueOf(videoId), getDuration());
    }

    public Observable<PlayerStatus> getObservableVideoStatus() {
        return statusSubject;
    }

    public Observable<Integer> getObservablePlayingTime() {
        return playingTimeSubject;
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void seek(int seconds) {
        if (player != null) player.seek(seconds);
    }

    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public boolean isEnablePreventScreenCapture() {
        return enablePreventScreenCapture;
    }
}
