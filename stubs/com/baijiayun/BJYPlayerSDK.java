// Stand-in for the player SDK's entry point (the player SDK is not served): makes playback rooms,
// online from a room id and sign or offline from downloaded files.
package com.baijiayun;

import android.content.Context;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.PBRoom;

public class BJYPlayerSDK {
    public static PBRoom newPlaybackRoom(Context context, long roomId, String sign) {
        return new PBRoom(roomId, sign);
    }

    public static PBRoom newPlaybackRoom(Context context, DownloadModel videoFile, DownloadModel signalFile) {
        return new PBRoom(videoFile, signalFile);
    }
}
