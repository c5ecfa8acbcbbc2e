package com.weldemex.videoplayer.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

import controller.ControllerOptions;
import hh.TrackItem;
import touch.ControllerTouchHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The player's controls: play/pause, progress with seeking, the speed and stream (definition)
 * choices and fullscreen. Each choice is handed to every listener set on it: the player that plays
 * the video and the fragment that hosts it.
 */
public class VideoControllerView extends FrameLayout {
    public static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    public interface ControllerListener {
        void onPlayStateChanged(boolean playing);

        void onDefinitionSelected(int index);

        void onTrackSelected(TrackItem track);

        void onSpeedChanged(float speed);

        void onShow(boolean show);

        void onSeek(int position);

        void onScreenChanged(int fromOrientation, int toOrientation);

        default void onFullscreenChanged(boolean fullscreen) {
        }

        default void onOrientationChanged(int orientation) {
        }

        default void onPlayingChanged(boolean playing) {
        }

        default void onProgressChanged(int position, int duration) {
        }
    }

    private final List<ControllerListener> listeners = new ArrayList<>();
    private final TextView playButton;
    private final TextView positionText;
    private final TextView durationText;
    private final TickSeekBar seekBar;
    private final TextView speedButton;
    private final TextView trackButton;
    private final TextView fullscreenButton;
    private final LinearLayout choices;
    private final List<TrackItem> tracks = new ArrayList<>();
    private TrackItem currentTrack;
    private ControllerTouchHelper touchHelper;
    private boolean enabled = true;
    private boolean playing;
    private boolean fullscreen;
    private boolean cached;
    private boolean showStream;
    private boolean tracking;
    private float speed = 1.0f;
    private int position;
    private int duration;

    public VideoControllerView(Context context) {
        this(context, null);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_controller, this);
        playButton = findViewById(R.id.tv_controller_play);
        positionText = findViewById(R.id.tv_controller_position);
        durationText = findViewById(R.id.tv_controller_duration);
        seekBar = findViewById(R.id.sb_controller_progress);
        speedButton = findViewById(R.id.tv_controller_speed);
        trackButton = findViewById(R.id.tv_controller_track);
        fullscreenButton = findViewById(R.id.tv_controller_fullscreen);
        choices = findViewById(R.id.ll_controller_choices);
        playButton.setOnClickListener(v -> {
            if (enabled) {
                for (ControllerListener l : copy()) {
                    l.onPlayStateChanged(!playing);
                }
            }
        });
        speedButton.setOnClickListener(v -> showSpeedChoices());
        trackButton.setOnClickListener(v -> showTrackChoices());
        fullscreenButton.setOnClickListener(v -> toggleFullscreen());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    positionText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                seek(bar.getProgress());
            }
        });
        updateOrientation(getResources().getConfiguration().orientation);
        updateSpeedButton();
        updateTrackButton();
    }

    private List<ControllerListener> copy() {
        return new ArrayList<>(listeners);
    }

    /**
     * Adds a listener; the player view and its host each set theirs, and both are told.
     */
    public void setControllerListener(ControllerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setControllerEnabled(boolean enabled) {
        this.enabled = enabled;
        seekBar.setEnabled(enabled);
    }

    public void setControllerOptions(ControllerOptions options) {
        speedButton.setVisibility(options.isEnabled("rate") ? VISIBLE : GONE);
        fullscreenButton.setVisibility(options.isEnabled("screen") ? VISIBLE : GONE);
    }

    public void setControllerViewTouchHelper(ControllerTouchHelper helper) {
        this.touchHelper = helper;
    }

    /**
     * A cached (downloaded) video has its one stream only, so no stream choice is offered.
     */
    public void setCached(boolean cached) {
        this.cached = cached;
        updateTrackButton();
    }

    public void setShowStream(boolean showStream) {
        this.showStream = showStream;
        updateTrackButton();
    }

    public void setM3U8StreamList(List<TrackItem> items) {
        tracks.clear();
        if (items != null) {
            tracks.addAll(items);
        }
        if (currentTrack != null && !tracks.contains(currentTrack)) {
            currentTrack = null;
        }
        updateTrackButton();
    }

    public TrackItem getCurrentM3U8Stream() {
        return currentTrack;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        playButton.setText(playing ? R.string.video_controller_pause : R.string.video_controller_play);
        for (ControllerListener l : copy()) {
            l.onPlayingChanged(playing);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setProgress(int position, int duration) {
        this.position = position;
        this.duration = duration;
        if (!tracking) {
            seekBar.setMax(Math.max(duration, 0));
            seekBar.setProgress(position);
            positionText.setText(formatTime(position));
        }
        durationText.setText(formatTime(duration));
        for (ControllerListener l : copy()) {
            l.onProgressChanged(position, duration);
        }
    }

    public void setSeekBarTicks(List<TickSeekBar.Tick> ticks) {
        seekBar.setTicks(ticks);
    }

    public float getSpeed() {
        return speed;
    }

    public void updateOrientation(int orientation) {
        fullscreen = orientation == Configuration.ORIENTATION_LANDSCAPE;
        fullscreenButton.setText(fullscreen ? R.string.video_controller_exit_fullscreen : R.string.video_controller_fullscreen);
    }

    /**
     * Forgets the listeners, the streams and the progress of the previous player.
     */
    public void reset() {
        listeners.clear();
        tracks.clear();
        currentTrack = null;
        playing = false;
        playButton.setText(R.string.video_controller_play);
        position = 0;
        duration = 0;
        seekBar.setMax(0);
        seekBar.setProgress(0);
        seekBar.setTicks(null);
        positionText.setText(formatTime(0));
        durationText.setText(formatTime(0));
        resetControls();
        updateTrackButton();
    }

    /**
     * Closes an open speed or stream choice and shows the controls.
     */
    public void resetControls() {
        choices.removeAllViews();
        choices.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        boolean changed = visibility != getVisibility();
        super.setVisibility(visibility);
        if (changed && listeners != null) {
            for (ControllerListener l : copy()) {
                l.onShow(visibility == VISIBLE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchHelper == null || !enabled) {
            return super.onTouchEvent(event);
        }
        int target = touchHelper.onTouchEvent(event, getWidth(), position, duration);
        if (target >= 0) {
            seek(target);
        }
        return true;
    }

    private void seek(int target) {
        for (ControllerListener l : copy()) {
            l.onSeek(target);
        }
    }

    private void toggleFullscreen() {
        boolean full = !fullscreen;
        int from = getResources().getConfiguration().orientation;
        int to = full ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        fullscreen = full;
        fullscreenButton.setText(full ? R.string.video_controller_exit_fullscreen : R.string.video_controller_fullscreen);
        for (ControllerListener l : copy()) {
            l.onScreenChanged(from, to);
            l.onFullscreenChanged(full);
            l.onOrientationChanged(to);
        }
    }

    private void showSpeedChoices() {
        if (!enabled) {
            return;
        }
        choices.removeAllViews();
        for (float s : SPEEDS) {
            addChoice(formatSpeed(s), s == speed, v -> {
                speed = s;
                updateSpeedButton();
                resetControls();
                for (ControllerListener l : copy()) {
                    l.onSpeedChanged(s);
                }
            });
        }
        choices.setVisibility(VISIBLE);
    }

    private void showTrackChoices() {
        if (!enabled || tracks.isEmpty()) {
            return;
        }
        choices.removeAllViews();
        for (TrackItem track : tracks) {
            addChoice(track.getName(), track == currentTrack, v -> {
                currentTrack = track;
                updateTrackButton();
                resetControls();
                for (ControllerListener l : copy()) {
                    l.onTrackSelected(track);
                }
            });
        }
        choices.setVisibility(VISIBLE);
    }

    private void addChoice(String text, boolean selected, OnClickListener onClick) {
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_video_controller_choice, choices, false);
        item.setText(text);
        item.setSelected(selected);
        item.setOnClickListener(onClick);
        choices.addView(item);
    }

    private void updateSpeedButton() {
        speedButton.setText(formatSpeed(speed));
    }

    private void updateTrackButton() {
        trackButton.setVisibility(showStream && !cached && !tracks.isEmpty() ? VISIBLE : GONE);
        trackButton.setText(currentTrack != null ? currentTrack.getName() : getContext().getString(R.string.video_controller_track));
    }

    private static String formatSpeed(float speed) {
        return String.format(Locale.US, "%sX", speed % 1 == 0 ? String.valueOf((int) speed) : String.valueOf(speed));
    }

    private static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
