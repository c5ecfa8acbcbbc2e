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
    /** 1: a teacher may hand out red packets. */
    public int enableRedPacket;
    /** Whether an admin may mirror everyone's camera. */
    public boolean enableSwitchMirrorMode;
    /** How many members may speak at once. */
    public int liveMaxSpeakers = 6;
    /** The mix-stream template the presenter asks for by default. */
    public String liveDefaultMixTemplate = "1x1";
    /** Whether an explained product first shows as a large popup (else as the small card). */
    public boolean enableLiveSellrecommendProductPopup;
    /** The buy button's text on the explained product; empty for no button. */
    public String productSpeakBtnText;
    /** The partner's own word for "product" in the shop, or null. */
    public String productCustomRename;

    public Integer getHideBJYSupportMessage() { return hideBJYSupportMessage; }
    public String getCustomerDefaultExceptionMessage() { return customerDefaultExceptionMessage; }
}
