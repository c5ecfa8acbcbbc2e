// Stand-in for the live SDK's stock change of a shop product (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPLiveProductInventoryModel {
    public long id;
    public long beginTime;
    public boolean isStopTask;
    public long cleaningSeconds;
    public long duration;
    public double reducePercent;
    public long virtualInventory;
    public boolean virtualInventoryIsOpen;

    public boolean virtualInventoryIsOpen() { return virtualInventoryIsOpen; }
}
