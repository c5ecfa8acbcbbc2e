// Stand-in for the live SDK's study report of one student (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPStudyReportModel {
    public String userName;
    public String userNumber;
    public String reportUrl;
    public String reportNo;
}
