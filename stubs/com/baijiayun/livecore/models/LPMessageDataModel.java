// Stand-in for the live SDK's message payload (the live-class SDK is not served): what a reward
// message carries.
package com.baijiayun.livecore.models;

public class LPMessageDataModel {
    public String type;
    public int isFloat;
    public String giftName;
    public String giftImg;
    public String price;

    public String getType() { return type; }
    public int getIsFloat() { return isFloat; }
    public String getGiftName() { return giftName; }
    public String getGiftImg() { return giftImg; }
    public String getPrice() { return price; }
}
