/*
 * Turns a call-notice custom message into display text. onProcessMessage decodes the custom
 * element's bytes as JSON into a CustomCallNoticeMessage. It stores that text, or a no-support
 * string, as the bean's extra. getText and onGetDisplayString then read the text back.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomCallNoticeMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomVisitNoticeReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CustomCallNoticeMessageBean extends TUIMessageBean {
    private CustomCallNoticeMessage customVisitNoticeMessage;

    @Override
    public String onGetDisplayString() {
        return getText();
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomVisitNoticeReplyQuoteBean.class;
    }

    /**
     * Prefers the parsed text; when parsing failed, it falls back to the extra, which
     * onProcessMessage set to the no-support string.
     */
    public String getText() {
        if (customVisitNoticeMessage != null) {
            return customVisitNoticeMessage.text;
        }

        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Bytes are decoded with the platform default charset; an empty payload skips parsing and
        // leaves the field unchanged.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(data)) {
            try {
                customVisitNoticeMessage = new Gson().fromJson(data, CustomCallNoticeMessage.class);
            } catch (Exception e) {
                // Parse failures are only logged, so the no-support fallback below applies.
                TUIChatLog.e("CustomVisitNoticeMessage", "exception e = " + e);
            }
        }

        if (customVisitNoticeMessage != null) {
            setExtra(customVisitNoticeMessage.text);
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
