/*
 * Turns a test-report custom message into a title and a report link. onProcessMessage reads the
 * payload's nested "text" object with fastjson, re-serializes it, and maps it with Gson onto the
 * inner CustomTestReportMessage. The title, or a no-support string when that fails, becomes the
 * bean's extra shown by onGetDisplayString. getReportUrl and getTitle read the parsed report
 * directly and return empty strings before a successful parse.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomServiceStatusReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.io.Serializable;

public class ServiceTestReportMessageBean extends TUIMessageBean {

    private CustomTestReportMessage testReport;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomServiceStatusReplyQuoteBean.class;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(data)) {
            try {
                // The payload is an outer object whose "text" field holds the report. A missing
                // "text" yields null here, and the resulting exception on toJSONString is caught
                // below, leaving testReport null.
                JSON jsonObject = JSON.parseObject(data).getJSONObject("text");
                testReport = new Gson().fromJson(jsonObject.toJSONString(), CustomTestReportMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomTestReportMessage", "exception e = " + e);
            }
        }

        if (testReport != null) {
            setExtra(testReport.showTitle);
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.no_support_msg));
        }
    }

    public String getReportUrl() {
        // Returns an empty string rather than null when no report was parsed.
        return testReport != null ? testReport.repotrUrl : "";
    }

    public String getTitle() {
        return testReport != null ? testReport.showTitle : "";
    }

    public class CustomTestReportMessage implements Serializable {
        public String repotrUrl = "";
        public String showTitle = "";
        public String businessID = "baseNotice45";
        public int version = 0;
    }
}
