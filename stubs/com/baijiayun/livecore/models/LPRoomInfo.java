// Stand-in for the live SDK's room information (the live-class SDK is not served): how the room is
// run; this room is a live class, neither pushed from an encoder nor a replay shown as live.
package com.baijiayun.livecore.models;

public class LPRoomInfo {
    private long roomId;
    private boolean pushLive;
    private boolean mockLive;

    /** The RTC engine kind the room runs on (5: the engine that publishes over the server's own media). */
    public int webRTCType;
    /** The room's (class's) title. */
    public String title = "";
    /** The graphic live's settings. */
    public com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel graphicLiveConfig =
            new com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel();

    public int getWebRTCType() { return webRTCType; }

    public long getRoomId() { return roomId; }

    public void setRoomId(long roomId) { this.roomId = roomId; }

    public boolean isPushLive() { return pushLive; }

    public boolean isMockLive() { return mockLive; }
}
