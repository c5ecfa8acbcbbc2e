// Stand-in for the live SDK's model of a quiz (answer sheet) that the teacher starts (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPAnswerModel {
    public String id;
}
