// Stand-in for the player SDK's downloaded-file record (the player SDK is not served): where a
// downloaded playback's video or signal file is, and the video's length in seconds.
package com.baijiayun.download;

public class DownloadModel {
    public long roomId;
    public long sessionId;
    public String targetFolder;
    public String targetName;
    public int videoDuration;
}
