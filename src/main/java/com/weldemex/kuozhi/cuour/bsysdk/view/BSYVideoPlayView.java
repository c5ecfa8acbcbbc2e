/*
 * Wraps a BSYVideoView and drives it: initVideo picks an address and hands it to the inner view,
 * whose prepared callback reports message 1 and starts playback at once. play() and stop() are the
 * only paths that start or pause, and each keeps the once-a-second position task and both
 * listeners in step with the player. The host must forward the activity lifecycle calls: pause
 * remembers whether playback was running so resume can restart it, and destroy releases the inner
 * player.
 */
package com.weldemex.kuozhi.cuour.bsysdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.weldemex.kuozhi.cuour.bsysdk.BSYVideoListener;
import com.weldemex.kuozhi.cuour.bsysdk.config.BSYConfig;
import com.zenrira.warrior.core.thread.a_2;
import com.zenrira.warrior.video.Definition;
import com.zenrira.warrior.video.VideoException;
import com.zenrira.warrior.video.player.exception.ErrorCode;
import com.zenrira.warrior.video.usecase.b_2;

import java.util.List;

/**
 * The BSY player: a local file, or a media item whose play list it asks the BSY service for (the
 * address of the view's definition, else the first that has one). It tells the screen the video's
 * information (message 1), start, stop and completion, the position each second while playing, and
 * errors. A tap pauses or plays.
 */
public class BSYVideoPlayView extends FrameLayout {
    private final BSYVideoView videoView;
    /**
     * Bound to the main looper, so position ticks reach the listener on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoInOutListener videoInOutListener;
    private BSYVideoListener bsyVideoListener;
    private OnPositionChangedListener positionListener;
    private boolean supportOrientation;
    private boolean resumePlaying;

    /**
     * Re-posts itself every 1000 ms only while the player is playing; the first tick after a pause
     * or completion finds it not playing and ends the chain without reporting.
     */
    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                if (positionListener != null) positionListener.onPositionChanged(videoView.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public interface VideoInOutListener {
        void onVideoPlaying();

        void onIdle();

        void onVideoBuffering(boolean flag);

        void onVideoStop();

        void onOrientationChanged(boolean orientation);

        void onVideoAuthError();

        void onVideoGetInfoError(VideoException e);

        void onVideoError(VideoException e);

        void onGestureChanged(boolean open);
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    public BSYVideoPlayView(Context context) {
        this(context, null);
    }

    public BSYVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new BSYVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A prepared source reports message 1 and is started straight away; completion and error
        // both cancel the pending position tick so no stale position follows them.
        videoView.setListener(new BSYVideoView.Listener() {
            @Override
            public void onPrepared() {
                if (bsyVideoListener != null) bsyVideoListener.onVideoMessage(1, 0);
                play();
            }

            @Override
            public void onCompletion() {
                handler.removeCallbacks(positionTask);
                if (bsyVideoListener != null) bsyVideoListener.onVideoCompletion();
            }

            @Override
            public void onError(int what, int extra) {
                handler.removeCallbacks(positionTask);
                if (videoInOutListener != null) {
                    videoInOutListener.onVideoError(new VideoException(what, "what:" + what + ", extra:" + extra));
                }
            }
        });
        // A tap goes through the same play and stop paths, so listeners hear of taps like any
        // other start or stop.
        setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                stop();
            } else {
                play();
            }
        });
    }

    public void initVideo(String title, String mediaId, boolean isLocal, String localPath) {
        if (isLocal) {
            videoView.play(localPath);
            return;
        }
        // Read on the calling thread before the lookup starts, so the lookup uses the definition
        // set at call time.
        Definition definition = videoView.getCurrentDefinition();
        a_2.a(() -> {
            try {
                List<V.d_2> playList = new b_2().a(mediaId, definition.getDefinitionKey(), BSYConfig.TOKEN).l().d();
                String url = null;
                // The first pass takes the first entry whose definition equals the view's and
                // whose address is non-empty; the second pass, only when none matched, falls back
                // to the first entry with any address. Example: entries [LHD with no address, HD
                // "u1", LHD "u2"] give "u2" for an LHD view and "u1" for an SD view.
                for (V.d_2 entry : playList) {
                    if (Definition.theDefinition(entry.f()) == definition && !TextUtils.isEmpty(entry.e())) {
                        url = entry.e();
                        break;
                    }
                }
                for (V.d_2 entry : playList) {
                    if (url == null && !TextUtils.isEmpty(entry.e())) url = entry.e();
                }
                // An empty list, or one with no addresses, ends here and is reported like a failed
                // request: onVideoGetInfoError with ErrorCode.MEDIA_INFO and this message.
                if (url == null) throw new Exception("no play address for " + mediaId);
                // Copied into an effectively final local so the lambda can capture it.
                String playUrl = url;
                a_2.b(() -> videoView.play(playUrl));
            } catch (Exception e) {
                a_2.b(() -> {
                    if (videoInOutListener != null) {
                        videoInOutListener.onVideoGetInfoError(new VideoException(ErrorCode.MEDIA_INFO, e.getMessage()));
                    }
                });
            }
        });
    }

    private void play() {
        // start() does nothing until the source is prepared, so an early call, such as a tap
        // before preparation, returns here without posting ticks or notifying anyone.
        videoView.start();
        if (!videoView.isPlaying()) return;
        // Any pending tick is cleared before posting, so repeated play calls never run two chains,
        // which would report the position twice a second.
        handler.removeCallbacks(positionTask);
        handler.post(positionTask);
        if (bsyVideoListener != null) bsyVideoListener.onVideoStart();
        if (videoInOutListener != null) videoInOutListener.onVideoPlaying();
    }

    private void stop() {
        // Ticks are cancelled at once so no position is reported after the pause; bsyVideoListener
        // hears of the stop before videoInOutListener.
        videoView.pause();
        handler.removeCallbacks(positionTask);
        if (bsyVideoListener != null) bsyVideoListener.onVideoStop();
        if (videoInOutListener != null) videoInOutListener.onVideoStop();
    }

    public BSYVideoView getVideoView() {
        return videoView;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public void setSupportOrientation(boolean supportOrientation) {
        this.supportOrientation = supportOrientation;
    }

    public void setmVideoInOutListener(VideoInOutListener listener) {
        this.videoInOutListener = listener;
    }

    public void setBsyVideoListener(BSYVideoListener listener) {
        this.bsyVideoListener = listener;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.positionListener = listener;
    }

    /**
     * resumePlaying is cleared after use, so a second resume without a pause in between does not
     * restart playback the user had paused.
     */
    public void onActivityResume() {
        if (resumePlaying) play();
        resumePlaying = false;
    }

    public void onActivityPause() {
        // The state is recorded before stopping; stop() then fires the stop listeners just as a
        // user pause would.
        resumePlaying = videoView.isPlaying();
        if (resumePlaying) stop();
    }

    public void onActivityStop() {
        // Only ends the position ticks; the player keeps its state, and the next play() starts the
        // ticks again.
        handler.removeCallbacks(positionTask);
    }

    public void onActivityDestroy() {
        handler.removeCallbacks(positionTask);
        // After release, isPlaying, position and duration fall back to their not-prepared values
        // (false, 0, 0).
        videoView.release();
    }
}
