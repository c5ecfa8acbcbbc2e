// Stand-in for the live SDK's remote stream player (the RTC engine is native and not served): keeps
// which stream plays in which view, and closes streams; a mixed stream comes over one or more CDN
// lines, of which one plays.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.wrapper.impl.LPVideoView;

import com.baijiayun.livecore.models.LPMediaModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LPPlayer {
    private final Map<String, LPVideoView> playing = new HashMap<>();
    private final ConcurrentHashMap<String, LPMediaModel> chmUserMediaModel = new ConcurrentHashMap<>();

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

    public void playVideo(String mediaId, LPVideoView view) { playing.put(mediaId, view); }

    public void playAVClose(String mediaId) { playing.remove(mediaId); }

    public boolean isPlaying(String mediaId) { return playing.containsKey(mediaId); }

    public LPVideoView getVideoView(String mediaId) { return playing.get(mediaId); }
}
