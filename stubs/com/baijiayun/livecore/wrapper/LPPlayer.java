// Stand-in for the live SDK's remote stream player (the RTC engine is native and not served): keeps
// which stream plays in which view, and closes streams.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.wrapper.impl.LPVideoView;

import com.baijiayun.livecore.models.LPMediaModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LPPlayer {
    private final Map<String, LPVideoView> playing = new HashMap<>();
    private final ConcurrentHashMap<String, LPMediaModel> chmUserMediaModel = new ConcurrentHashMap<>();

    /** Each member's latest stream state, by user id. */
    public ConcurrentHashMap<String, LPMediaModel> getChmUserMediaModel() { return chmUserMediaModel; }

    public void playVideo(String mediaId, LPVideoView view) { playing.put(mediaId, view); }

    public void playAVClose(String mediaId) { playing.remove(mediaId); }

    public boolean isPlaying(String mediaId) { return playing.containsKey(mediaId); }

    public LPVideoView getVideoView(String mediaId) { return playing.get(mediaId); }
}
