// Stand-in for TUIKit's TUIChat message base (com.tencent.qcloud.tuikit.tuichat, a source module of
// Tencent's UI kit, not served): a chat message over an IM message; a custom kind reads its payload
// in onProcessMessage and keeps the text it shows as its extra; sender and side come from the IM
// message it was made from.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.io.Serializable;

public abstract class TUIMessageBean implements Serializable {
    private String extra;
    private V2TIMMessage v2TIMMessage;

    /** The IM message this chat message stands for (sender, whether this device sent it). */
    public void setV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public boolean isSelf() {
        return v2TIMMessage != null && v2TIMMessage.isSelf();
    }

    public String getSender() {
        return v2TIMMessage == null ? null : v2TIMMessage.getSender();
    }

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

    /** The order a custom kind carries (an evaluation link, an accepted order); null for others. */
    public String getOrderId() {
        return null;
    }
}
