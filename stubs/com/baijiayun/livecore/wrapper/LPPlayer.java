// Stand-in for the live SDK's remote stream player (the RTC engine is native and not served): keeps
// which stream plays in which view, and closes streams; a mixed stream comes over one or more CDN
// lines, of which one plays.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.wrapper.impl.LPVideoView;

import com.baijiayun.livecore.models.LPMediaModel;

import com.baijiayun.livecore.wrapper.listener.LPRTMPPlayerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LPPlayer {
    private final Map<String, LPVideoView> playing = new HashMap<>();
    private final ConcurrentHashMap<String, LPMediaModel> chmUserMediaModel = new ConcurrentHashMap<>();
    private final Set<String> playingAudio = new HashSet<>();
    private final List<LPRTMPPlayerListener> listeners = new ArrayList<>();
    private final Map<String, Integer> durations = new HashMap<>();
    private final Map<String, Integer> positions = new HashMap<>();
    private final Set<String> paused = new HashSet<>();

    private int cdnCountOfMixStream = 1;
    private int cdnIndexOfMixStream;

    public int getCdnCountOfMixStream() { return cdnCountOfMixStream; }

    public void setCdnCountOfMixStream(int count) { cdnCountOfMixStream = count; }

    public int getCdnIndexOfMixStream() { return cdnIndexOfMixStream; }

    /** Plays the mixed stream over line {@code index}; false for a line the stream does not have. */
    public boolean switchCDNOfMixStream(int index) {
        if (index < 0 || index >= cdnCountOfMixStream) return false;
        cdnIndexOfMixStream = index;
        return true;
    }

    /** Each member's latest stream state, by user id. */
    public ConcurrentHashMap<String, LPMediaModel> getChmUserMediaModel() { return chmUserMediaModel; }

    /** Plays a stream into the view; with no decoder here nothing is drawn, and the listeners hear it is ready. */
    public void playVideo(String mediaId, LPVideoView view) {
        playing.put(mediaId, view);
        for (LPRTMPPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlayVideoSuccess(mediaId);
            listener.onReadyToPlay(mediaId);
        }
    }

    /** Plays a stream's sound only. */
    public void playAudio(String mediaId) {
        playingAudio.add(mediaId);
        for (LPRTMPPlayerListener listener : new ArrayList<>(listeners)) listener.onPlayAudioSuccess(mediaId);
    }

    public void playAVClose(String mediaId) {
        boolean wasPlaying = playing.remove(mediaId) != null | playingAudio.remove(mediaId);
        positions.remove(mediaId);
        paused.remove(mediaId);
        if (wasPlaying) for (LPRTMPPlayerListener listener : new ArrayList<>(listeners)) listener.onPlayClose(mediaId);
    }

    public boolean isPlayingAudio(String mediaId) { return playingAudio.contains(mediaId); }

    public void addPlayerListener(LPRTMPPlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removePlayerListener(LPRTMPPlayerListener listener) { listeners.remove(listener); }

    /** A played (warm-up) stream's length in seconds; 0 while unknown (no media is decoded here). */
    public int getDurationOfRtmpStream(String mediaId) {
        Integer duration = durations.get(mediaId);
        return duration == null ? 0 : duration;
    }

    public void setDurationOfRtmpStream(String mediaId, int seconds) { durations.put(mediaId, seconds); }

    public int getCurrentPositionOfRtmpStream(String mediaId) {
        Integer position = positions.get(mediaId);
        return position == null ? 0 : position;
    }

    /** Moves a played stream to the position (clamped to its length); the listeners hear the seek. */
    public void seekRtmpStream(String mediaId, int position) {
        positions.put(mediaId, Math.max(0, Math.min(position, getDurationOfRtmpStream(mediaId))));
        for (LPRTMPPlayerListener listener : new ArrayList<>(listeners)) listener.onSeekComplete(mediaId);
    }

    public void pauseRtmpStream(String mediaId) { paused.add(mediaId); }

    public void resumeRtmpStream(String mediaId) { paused.remove(mediaId); }

    public boolean isRtmpStreamPaused(String mediaId) { return paused.contains(mediaId); }

    public boolean isPlaying(String mediaId) { return playing.containsKey(mediaId); }

    public LPVideoView getVideoView(String mediaId) { return playing.get(mediaId); }
}
