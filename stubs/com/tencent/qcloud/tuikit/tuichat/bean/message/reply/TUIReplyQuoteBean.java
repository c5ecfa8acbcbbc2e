// Stand-in for TUIKit's TUIChat reply quote (not served): the kind of quote a reply shows.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class TUIReplyQuoteBean {
}
