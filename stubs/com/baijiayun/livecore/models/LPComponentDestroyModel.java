// Stand-in for the live SDK's model of the teacher closing a classroom component (quiz, timer, ...) (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPComponentDestroyModel {
    public String key;
}
