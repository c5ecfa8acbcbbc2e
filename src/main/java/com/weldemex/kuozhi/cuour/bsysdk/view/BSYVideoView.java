/*
 * Owns one MediaPlayer at a time and a TextureView whose surface is attached to that player
 * whichever of the two becomes ready first. play() replaces any previous player, and the prepared
 * flag gates every call into the player, so start, pause, position and duration are no-ops or
 * return zero until preparation ends and after release. A seek and a speed asked for before
 * preparation are stored and applied in the prepared callback, which then notifies the owning
 * view.
 */
package com.weldemex.kuozhi.cuour.bsysdk.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.zenrira.warrior.video.Definition;

/**
 * The video surface of the BSY player: plays one address with the system player, keeps the seek
 * asked for before it is ready, the speed, the definition and the picture filter (0 off, 1 on).
 */
public class BSYVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * Null before the first play and after release; callbacks from older players are checked
     * against it.
     */
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * True only from the current player's prepared callback until release or an error on that
     * player.
     */
    private boolean prepared;
    /**
     * In milliseconds, 0 meaning none. release() does not clear it, so a seek asked for before
     * play() carries over to the new player.
     */
    private int pendingSeek;
    private float speed = 1f;
    private int filter;
    private Definition definition = Definition.LHD;
    private Listener listener;

    interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);
    }

    public BSYVideoView(Context context) {
        this(context, null);
    }

    public BSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void play(String url) {
        // The previous player is dropped first, so its late prepared callback fails the p !=
        // mediaPlayer check and is ignored.
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(p -> {
            if (p != mediaPlayer) return;
            prepared = true;
            // A pending 0 is not sent, since a fresh player starts there anyway; the field is
            // reset either way so the seek is applied once.
            if (pendingSeek > 0) {
                p.seekTo(pendingSeek);
            }
            pendingSeek = 0;
            applySpeed();
            if (listener != null) listener.onPrepared();
        });
        player.setOnCompletionListener(p -> {
            if (listener != null) listener.onCompletion();
        });
        // Returning true marks the error handled, so the system player does not also call the
        // completion listener.
        player.setOnErrorListener((p, what, extra) -> {
            if (p == mediaPlayer) prepared = false;
            if (listener != null) listener.onError(what, extra);
            return true;
        });
        // If the texture is not available yet, onSurfaceTextureAvailable attaches the surface
        // later.
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad address or player state is reported through the same onError path as playback
            // errors, with MEDIA_ERROR_UNKNOWN and extra 0.
            if (listener != null) listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    void start() {
        // Checking isPlaying first makes a repeated start or pause a no-op.
        if (prepared && !mediaPlayer.isPlaying()) mediaPlayer.start();
    }

    void pause() {
        if (prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    void release() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            player.release();
        }
    }

    public void seekTo(int position) {
        // Negative positions are ignored outright, not clamped to 0.
        if (position < 0) return;
        if (prepared) {
            mediaPlayer.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Before preparation only the field changes; the prepared callback calls this again so the
     * stored speed reaches the new player. A rejected speed is reported as MEDIA_ERROR_UNKNOWN.
     */
    private void applySpeed() {
        if (prepared) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                if (listener != null) listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setDefaultDefinition(Definition definition) {
        this.definition = definition;
    }

    public Definition getCurrentDefinition() {
        return definition;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        // Covers the case where play() ran before the texture was ready.
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached before the surface is released, so it is not left holding a
        // released surface; returning true lets the TextureView release the SurfaceTexture itself.
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
