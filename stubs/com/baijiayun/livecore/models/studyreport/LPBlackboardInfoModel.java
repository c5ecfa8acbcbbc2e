// Stand-in for the live SDK's blackboard picture of a study report (the live-class SDK is not served).
package com.baijiayun.livecore.models.studyreport;

public class LPBlackboardInfoModel {
    public String url;
}
