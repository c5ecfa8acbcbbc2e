// Stand-in for the Aliyun player SDK's MediaInfo (not served): what the engine learns of a prepared
// media. With no decoder here it holds no tracks and no duration.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> trackInfos = new ArrayList<>();
    private long duration;

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }

    public long getDuration() {
        return duration;
    }
}
