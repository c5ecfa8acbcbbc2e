// Stand-in for the live SDK's partner (customer) settings of a room (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPPartnerConfig {
    public Integer hideBJYSupportMessage;
    public String customerDefaultExceptionMessage;
    /** 1: a teacher puts a student on stage at once (force speak); otherwise the student is invited. */
    public int inviteSpeakType;
    /** The loading window's art and its progress text and bar colours. */
    public LPSmallCourseLogo smallCourseLogo = new LPSmallCourseLogo();
    public int progressTextColor = 0xFFFFFFFF;
    public int progressBarColor = 0xFF1795FF;

    public Integer getHideBJYSupportMessage() { return hideBJYSupportMessage; }
    public String getCustomerDefaultExceptionMessage() { return customerDefaultExceptionMessage; }
}
