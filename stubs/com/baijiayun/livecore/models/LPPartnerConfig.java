// Stand-in for the live SDK's partner (customer) settings of a room (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPPartnerConfig {
    public Integer hideBJYSupportMessage;
    public String customerDefaultExceptionMessage;

    public Integer getHideBJYSupportMessage() { return hideBJYSupportMessage; }
    public String getCustomerDefaultExceptionMessage() { return customerDefaultExceptionMessage; }
}
