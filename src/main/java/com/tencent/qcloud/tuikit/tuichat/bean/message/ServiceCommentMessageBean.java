/*
 * Turns a custom chat message carrying a JSON service-evaluation card into fields the chat can
 * show. onProcessMessage reads the custom element's bytes, parses them into a
 * ServiceCommentMessage and stores a line of text as the message's extra, which onGetDisplayString
 * then returns; the getters read the parsed card.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ServiceCommentMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 * Service evaluation card: its title is the display text; the getters return null when parsing
 * failed.
 */
public class ServiceCommentMessageBean extends TUIMessageBean {
    private ServiceCommentMessage comment;

    @Override
    public String onGetDisplayString() {
        // Returns what onProcessMessage stored, so it is only meaningful after that call has run.
        return getExtra();
    }

    public String getMainHead() {
        return comment != null ? comment.mainHead : null;
    }

    public String getSubHead() {
        return comment != null ? comment.subHead : null;
    }

    public String getIsEvaluate() {
        return comment != null ? comment.isEvaluate : null;
    }

    public String getResult() {
        return comment != null ? comment.result : null;
    }

    public String getOrderId() {
        return comment != null ? comment.orderId : null;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the platform's default charset.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(data)) {
            try {
                // A parse error is only logged and leaves comment as it was.
                comment = new Gson().fromJson(data, ServiceCommentMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("ServiceCommentMessage", "exception e = " + e);
            }
        }
        // With no parsed card, the chat shows the app's not-supported text in its place.
        if (comment != null) {
            setExtra(comment.mainHead);
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
