// Stand-in for the live SDK's model of a key-value pair that the room broadcasts (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPKVModel {
    public String key;
    public Object value;
}
