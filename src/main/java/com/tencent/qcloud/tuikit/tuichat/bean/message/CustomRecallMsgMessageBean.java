/*
 * Turns a recall custom message into display text that depends on who sent it. onProcessMessage
 * parses the custom element's JSON into a CustomRecallMsgMessage. It then stores one of two texts
 * as the bean's extra: fromUserShowMsg when the current user sent the message, or toUserShowMsg
 * otherwise. getText and onGetDisplayString return that extra. If parsing yields nothing, the
 * extra becomes a no-support string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomRecallMsgMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomVisitNoticeReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CustomRecallMsgMessageBean extends TUIMessageBean {
    /**
     * Null when the payload is empty or fails to parse, which selects the no-support text below.
     */
    private CustomRecallMsgMessage customVisitNoticeMessage;

    @Override
    public String onGetDisplayString() {
        return getText();
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomVisitNoticeReplyQuoteBean.class;
    }

    /**
     * Unlike the call-notice bean, this reads only the extra, so it returns whichever side's text
     * onProcessMessage chose.
     */
    public String getText() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(data)) {
            try {
                customVisitNoticeMessage = new Gson().fromJson(data, CustomRecallMsgMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomVisitNoticeMessage", "exception e = " + e);
            }
        }

        if (customVisitNoticeMessage != null) {
            // The sender and the receiver are shown different texts
            if (v2TIMMessage.isSelf()) {
                setExtra(customVisitNoticeMessage.fromUserShowMsg);
            } else {
                setExtra(customVisitNoticeMessage.toUserShowMsg);
            }
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
