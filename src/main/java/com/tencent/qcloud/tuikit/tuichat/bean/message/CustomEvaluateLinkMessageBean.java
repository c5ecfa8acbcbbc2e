/*
 * Parses the custom element's JSON into evaluateLink once, in onProcessMessage, and the getters
 * read that field afterwards. The extra becomes the link text, or the unsupported-message string
 * when nothing was parsed. The display string is that same text. getOrderId gives "" when there is
 * no parsed payload, so whoever opens the order must handle an empty id.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomEvaluateLinkMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 * Link that asks the user to evaluate a consultation; a tap opens the order it carries.
 */
public class CustomEvaluateLinkMessageBean extends TUIMessageBean {
    private CustomEvaluateLinkMessage evaluateLink;

    @Override
    public String onGetDisplayString() {
        return getText();
    }

    public String getText() {
        // With no payload this falls back to the extra, which onProcessMessage set to the
        // unsupported-message string.
        return evaluateLink != null ? evaluateLink.text : getExtra();
    }

    public String getOrderId() {
        return evaluateLink != null ? evaluateLink.orderId : "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the platform's default charset.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        // Empty data skips Gson. Malformed data is logged and leaves evaluateLink null. Both cases
        // end in the unsupported-message text.
        if (!TextUtils.isEmpty(data)) {
            try {
                evaluateLink = new Gson().fromJson(data, CustomEvaluateLinkMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomEvaluateLinkMessage", "exception e = " + e);
            }
        }
        if (evaluateLink != null) {
            // This can be null when the JSON has no text field.
            setExtra(evaluateLink.text);
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
