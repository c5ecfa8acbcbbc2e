// Stand-in for the live SDK model of a user barred from chat (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPForbidUserModel {
    public String number;
    public long duration;
}
