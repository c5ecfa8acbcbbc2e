// Stand-in for the live SDK's model of the result of a roll call (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPRoomRollCallResultModel {
    public int ackCount;
}
