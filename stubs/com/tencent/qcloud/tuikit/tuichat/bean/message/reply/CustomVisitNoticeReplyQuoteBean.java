// Stand-in for TUIChat's reply quote of a visit or call notice (not served): quotes its display text.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class CustomVisitNoticeReplyQuoteBean extends TUIReplyQuoteBean {
}
