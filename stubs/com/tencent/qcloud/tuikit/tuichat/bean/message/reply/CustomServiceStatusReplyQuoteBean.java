// Stand-in for TUIChat's reply quote of a service card (test report) (not served): quotes its display text.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class CustomServiceStatusReplyQuoteBean extends TUIReplyQuoteBean {
}
