// Stand-in for the live SDK's limited-time activity event (the live-class SDK is not served).
package com.baijiayun.livecore.models.roomresponse;

public class LPResActiveModel {
    public String id;
    public String title;
}
