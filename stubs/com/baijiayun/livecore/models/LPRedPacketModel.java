// Stand-in for the live SDK's red packet event (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPRedPacketModel {
    public String id;
    public int duration;
    /** The rain's total points and its number of packets. */
    public int amount;
    public int count;
}
