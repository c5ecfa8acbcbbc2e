// Stand-in for TUIKit TUIChat's message parser (a source module of Tencent's UI kit, not served):
// the chat's message bean for an IM message. A custom message's kind is the businessID in its JSON
// data: the ids that the beans' payloads (CustomCallNoticeMessage, CustomRecallMsgMessage, the test
// report) default to and that the app's message summaries (app.util.FormatUtils) name for the
// evaluation link, the first-order coupon and the service evaluation.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomCallNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomEvaluateLinkMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomFirstOrderFreeCouponMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRecallMsgMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServiceCommentMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServiceTestReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ChatMessageParser {
    private static final Map<String, Supplier<TUIMessageBean>> CUSTOM = new HashMap<>();

    static {
        CUSTOM.put("evaluate_link", CustomEvaluateLinkMessageBean::new);
        CUSTOM.put("orderNotice27", ServiceCommentMessageBean::new);
        CUSTOM.put("baseNotice21", CustomFirstOrderFreeCouponMessageBean::new);
        CUSTOM.put("baseNotice45", ServiceTestReportMessageBean::new);
        CUSTOM.put("callNotice101", CustomCallNoticeMessageBean::new);
        CUSTOM.put("recall_msg", CustomRecallMsgMessageBean::new);
    }

    /** The bean of the message's kind, with the message processed into it. */
    public static TUIMessageBean parseMessage(V2TIMMessage message) {
        TUIMessageBean bean = null;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem() != null
                && message.getCustomElem().getData() != null) {
            try {
                Supplier<TUIMessageBean> kind = CUSTOM.get(new JSONObject(new String(message.getCustomElem().getData())).optString("businessID"));
                bean = kind == null ? null : kind.get();
            } catch (JSONException e) {
                TUIChatLog.e("ChatMessageParser", "exception e = " + e);
            }
        }
        if (bean == null) {
            bean = new TextMessageBean();
        }
        bean.setV2TIMMessage(message);
        bean.onProcessMessage(message);
        return bean;
    }
}
