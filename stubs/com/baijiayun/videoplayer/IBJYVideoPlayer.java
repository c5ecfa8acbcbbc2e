// Stand-in for the player SDK's video player (the player SDK's decoder is native and not served):
// keeps the playback state that its callers drive (play, pause, seek, rate, user) and tells its
// listeners of each change; with no decoder it has no media, so its duration stays 0 until a room
// hands it one, and it reports no progress of its own.
package com.baijiayun.videoplayer;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.listeners.OnBufferingListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import java.util.ArrayList;
import java.util.List;

public class IBJYVideoPlayer {
    public interface OnPlayerStatusChangeListener { void onStatusChange(PlayerStatus status); }
    public interface OnPlayingTimeChangeListener { void onPlayingTimeChange(int time, int total); }
    public interface OnBufferUpdateListener { void onBufferingUpdate(int percent); }
    public interface OnPlayerErrorListener { void onError(PlayerError error); }
    public interface OnSeekCompleteListener { void onSeekComplete(int seekPosition, int currentPosition); }
    public interface OnSeekSwitchVideoListener { void onSeekSwitchVideo(int from, int to); }
    public interface TokenCallback { void onToken(String token); }
    public interface OnTokenInvalidListener { void onTokenInvalid(String message, TokenCallback callback); }

    /** An error of the player: a code and a message. */
    public static class PlayerError {
        private final int code;
        private final String message;

        public PlayerError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() { return code; }

        public String getMessage() { return message; }
    }

    private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
    private final List<OnPlayingTimeChangeListener> timeListeners = new ArrayList<>();
    private final List<OnBufferingListener> bufferingListeners = new ArrayList<>();
    private final List<OnPlayerErrorListener> errorListeners = new ArrayList<>();
    private final List<OnSeekCompleteListener> seekListeners = new ArrayList<>();
    private final List<OnBufferUpdateListener> bufferUpdateListeners = new ArrayList<>();
    private final List<OnSeekSwitchVideoListener> seekSwitchListeners = new ArrayList<>();
    private OnTokenInvalidListener tokenInvalidListener;
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>();
    private BJYPlayerView playerView;
    private PlayerStatus status = PlayerStatus.STATE_IDLE;
    private float playRate = 1f;
    private int position;
    private int duration;
    private boolean autoPlay;
    private String userName;
    private String userNumber;

    IBJYVideoPlayer() {
    }

    public void bindPlayerView(BJYPlayerView view) { playerView = view; }

    public BJYPlayerView getPlayerView() { return playerView; }

    public void setPreferredDefinitions(List<VideoDefinition> definitions) { preferredDefinitions = new ArrayList<>(definitions); }

    public List<VideoDefinition> getPreferredDefinitions() { return preferredDefinitions; }

    public void setUserInfo(String userName, String userNumber) {
        this.userName = userName;
        this.userNumber = userNumber;
    }

    public String getUserName() { return userName; }

    public String getUserNumber() { return userNumber; }

    /** The marquee (horse lamp) drawn over the video: the name of the user it plays for, if given. */
    public String getHorseLamp() { return userName; }

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

    public boolean isAutoPlay() { return autoPlay; }

    public void setPlayRate(float rate) { playRate = rate; }

    public float getPlayRate() { return playRate; }

    /** The length of the loaded video in seconds (0 while nothing is loaded). */
    public int getDuration() { return duration; }

    /** Loads a video of the given length (the room does this once it has entered). */
    public void setDuration(int duration) {
        this.duration = duration;
        setStatus(PlayerStatus.STATE_PREPARED);
        if (autoPlay) play();
    }

    public int getCurrentPosition() { return position; }

    public boolean isPlaying() { return status == PlayerStatus.STATE_STARTED; }

    public PlayerStatus getPlayerStatus() { return status; }

    public void play() { setStatus(PlayerStatus.STATE_STARTED); }

    public void pause() {
        if (status == PlayerStatus.STATE_STARTED) setStatus(PlayerStatus.STATE_PAUSED);
    }

    /** Moves to the given second, kept within the loaded video, and reports where it landed. */
    public void seek(int seconds) {
        int target = Math.max(0, Math.min(seconds, duration));
        position = target;
        for (OnSeekCompleteListener l : new ArrayList<>(seekListeners)) l.onSeekComplete(seconds, target);
        for (OnPlayingTimeChangeListener l : new ArrayList<>(timeListeners)) l.onPlayingTimeChange(position, duration);
    }

    private void setStatus(PlayerStatus newStatus) {
        if (status == newStatus) return;
        status = newStatus;
        for (OnPlayerStatusChangeListener l : new ArrayList<>(statusListeners)) l.onStatusChange(newStatus);
    }

    public void setOnTokenInvalidListener(OnTokenInvalidListener listener) { tokenInvalidListener = listener; }

    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener l) { statusListeners.add(l); }

    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener l) { timeListeners.add(l); }

    public void addOnBufferUpdateListener(OnBufferUpdateListener l) { bufferUpdateListeners.add(l); }

    public void addOnBufferingListener(OnBufferingListener l) { bufferingListeners.add(l); }

    public void addOnPlayerErrorListener(OnPlayerErrorListener l) { errorListeners.add(l); }

    public void addOnSeekCompleteListener(OnSeekCompleteListener l) { seekListeners.add(l); }

    public void addOnSeekSwitchVideoListener(OnSeekSwitchVideoListener l) { seekSwitchListeners.add(l); }

    /** Stops playing and drops the listeners. */
    public void release() {
        setStatus(PlayerStatus.STATE_STOPPED);
        statusListeners.clear();
        timeListeners.clear();
        bufferingListeners.clear();
        errorListeners.clear();
        seekListeners.clear();
        bufferUpdateListeners.clear();
        seekSwitchListeners.clear();
    }
}
