// Stand-in for TUIKit's TUIChat message base (com.tencent.qcloud.tuikit.tuichat, a source module of
// Tencent's UI kit, not served): a chat message over an IM message; a custom kind reads its payload
// in onProcessMessage and keeps the text it shows as its extra.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.io.Serializable;

public abstract class TUIMessageBean implements Serializable {
    private String extra;

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    /** The text shown for this message in the conversation list and in replies. */
    public abstract String onGetDisplayString();

    /** The kind of quote a reply to this message shows. */
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TUIReplyQuoteBean.class;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
