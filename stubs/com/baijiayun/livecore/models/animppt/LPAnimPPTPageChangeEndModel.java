// Stand-in for the live SDK's courseware page-change model (the live-class SDK is not served).
package com.baijiayun.livecore.models.animppt;

public class LPAnimPPTPageChangeEndModel {
    public String docId;
    public int page;
}
