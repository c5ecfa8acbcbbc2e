// Stand-in for the live SDK's recharge order (the live-class SDK is not served): what the payment
// app needs to pay it.
package com.baijiayun.livecore.models.livereward;

public class LPRechargeParamsModel {
    public String orderId;
    public int amount;
}
