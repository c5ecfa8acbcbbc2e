// Stand-in for the live SDK's model of a virtual-goods (product) message of the room (the live-class SDK is not served).
package com.baijiayun.livecore.models.roomresponse;

public class LPResVirtualGoodsModel {
    public String id;
}
