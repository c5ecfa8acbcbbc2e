/*
 * Plays one address at a time through a MediaPlayer drawing on a TextureView surface, with a
 * spinner shown while it prepares. setMediaSource drops any earlier player, makes a new one and
 * prepares it in the background; onPrepared then applies a seek asked for before that, the chosen
 * speed, and starts playback. The surface can come before or after the player, so setMediaSource
 * and onSurfaceTextureAvailable both attach it. setPlaying restarts or stops the once-a-second
 * progress task and tells the listener and the controller.
 */
package hh;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.weldemex.videoplayer.view.VideoControllerView;

/**
 * The player for addresses that are not Aliyun VOD videos (http, m3u8 streams, local files): the
 * system's MediaPlayer drawing on a TextureView. It reports its progress to the controller every
 * second while it plays.
 */
public class DefaultPlayerView extends FrameLayout implements PlayerView, TextureView.SurfaceTextureListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureView textureView;
    private final ProgressBar progressBar;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PlayerListener playerListener;
    private ErrorListener errorListener;
    private VideoControllerView controllerView;
    /**
     * Guards every MediaPlayer call that needs a prepared player: until it is true the getters
     * return 0, play and pause do nothing and seeks are stored. releasePlayer sets it back to
     * false.
     */
    private boolean prepared;
    /**
     * A position in milliseconds asked for before the player was prepared. onPrepared applies it
     * once and then clears it; 0 means there is none.
     */
    private long pendingSeek;
    /**
     * Kept across sources, because onPrepared applies it again after every prepare.
     */
    private float speed = 1f;

    /**
     * Posts itself again every 1000 ms only while playing, so the chain ends on the first tick
     * after playback stops.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                reportProgress();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public DefaultPlayerView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setMediaSource(String url) {
        // Only one MediaPlayer exists at a time; the new player also starts unprepared until its
        // own prepare finishes.
        releasePlayer();
        prepared = false;
        progressBar.setVisibility(VISIBLE);
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        // Each listener holds this player. onPrepared compares it with the current one, so a
        // prepare that finishes after a newer source was set is dropped.
        mp.setOnPreparedListener(p -> onPrepared(mp));
        mp.setOnCompletionListener(p -> onCompletion());
        mp.setOnErrorListener((p, what, extra) -> {
            onError("what:" + what + ", extra:" + extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        // The surface is still null if the TextureView has not made one yet;
        // onSurfaceTextureAvailable attaches it later.
        if (surface != null) {
            mp.setSurface(surface);
        }
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            onError(e);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        progressBar.setVisibility(GONE);
        if (playerListener != null) {
            playerListener.onPrepared();
        }
        if (pendingSeek > 0) {
            mp.seekTo((int) pendingSeek);
        }
        pendingSeek = 0;
        // Setting the speed can start playback, which is why applySpeed checks the playing state.
        // play() then sees a running player and skips start.
        applySpeed();
        play();
    }

    private void onCompletion() {
        // Stops the progress task, then pushes the final position once so the controller shows the
        // end.
        setPlaying(false);
        reportProgress();
        if (playerListener != null) {
            playerListener.onFinish();
        }
    }

    private void onError(Object extra) {
        progressBar.setVisibility(GONE);
        setPlaying(false);
        if (errorListener != null) {
            errorListener.onError("onPlayerError", extra);
        }
    }

    private void setPlaying(boolean playing) {
        // Removing before posting keeps a single progress chain; two setPlaying(true) calls in a
        // row would otherwise make it tick twice per second.
        handler.removeCallbacks(progressTask);
        if (playing) {
            handler.post(progressTask);
        }
        if (playerListener != null) {
            playerListener.onPlayingChanged(playing);
        }
        if (controllerView != null) {
            controllerView.setPlaying(playing);
        }
    }

    private void reportProgress() {
        // Position and duration, both in milliseconds, are only sent once prepared; before that
        // they would both read 0.
        if (controllerView != null && prepared) {
            controllerView.setProgress((int) getPosition(), (int) getDuration());
        }
    }

    private void applySpeed() {
        // At normal speed (1) no playback parameters are set.
        if (prepared && speed != 1f) {
            try {
                boolean wasPlaying = mediaPlayer.isPlaying();
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                // Covers the case where setting the speed started a player that was not running;
                // progress reports then start as well.
                if (!wasPlaying && mediaPlayer.isPlaying()) {
                    setPlaying(true);
                }
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    @Override
    public void play() {
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setPlaying(true);
        }
    }

    @Override
    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPlaying(false);
        }
    }

    @Override
    public void stop() {
        // Unlike pause, this does not tell the listener or the controller.
        handler.removeCallbacks(progressTask);
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            // The field is cleared and prepared is reset before release, so the getters stop
            // reaching the player before it is released.
            mediaPlayer = null;
            prepared = false;
            mp.release();
        }
    }

    @Override
    public void seekTo(long position) {
        if (position < 0) {
            return;
        }
        if (prepared) {
            mediaPlayer.seekTo((int) position);
            reportProgress();
        } else {
            // Before prepare, the last call wins.
            pendingSeek = position;
        }
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setController(VideoControllerView controllerView) {
        this.controllerView = controllerView;
        controllerView.setControllerListener(new controller.VideoControllerListener() {
            @Override
            public void onPlayStateChanged(boolean playing) {
                if (playing) {
                    play();
                } else {
                    pause();
                }
            }

            @Override
            public void onTrackSelected(TrackItem track) {
                // Another stream of the same video: carry on from where this one is.
                long position = getPosition();
                // The position is read before setMediaSource releases the player, because
                // afterwards it would read 0. seekTo then stores it as pending: a switch at 42000
                // ms prepares the new stream and seeks it to 42000.
                setMediaSource(track.getUrl());
                seekTo(position);
            }

            @Override
            public void onSpeedChanged(float newSpeed) {
                // Stored even before prepare; onPrepared applies it then.
                speed = newSpeed;
                applySpeed();
            }

            @Override
            public void onSeek(int position) {
                seekTo(position);
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            // The player is detached before the surface is released. Returning true lets the
            // TextureView release its SurfaceTexture.
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
