/*
 * Parses the custom element's JSON into coupon in onProcessMessage and stores its title as the
 * extra, which is the display string. When the data is empty or cannot be parsed, the extra is the
 * unsupported-message string instead. The title and both body texts are read from the parsed
 * payload afterwards, and each gives "" when coupon is null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomFirstOrderFreeCouponMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 * First-order free coupon: its title is the display text; the getters return "" when parsing
 * failed.
 */
public class CustomFirstOrderFreeCouponMessageBean extends TUIMessageBean {
    private CustomFirstOrderFreeCouponMessage coupon;

    @Override
    public String onGetDisplayString() {
        // Returns the extra rather than getTitle. After a failed parse, the list shows the
        // unsupported-message text while getTitle still returns "".
        return getExtra();
    }

    public String getTitle() {
        return coupon != null ? coupon.title : "";
    }

    public String getText() {
        return coupon != null ? coupon.text : "";
    }

    public String getText1() {
        return coupon != null ? coupon.text1 : "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the platform's default charset.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        if (!TextUtils.isEmpty(data)) {
            try {
                // JSON without a title leaves coupon.title null, so the extra and getTitle are
                // null rather than "".
                coupon = new Gson().fromJson(data, CustomFirstOrderFreeCouponMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomFirstOrderFreeCouponMessage", "exception e = " + e);
            }
        }
        // coupon stays null both for empty data and after a logged parse failure, and both cases
        // take the else branch.
        if (coupon != null) {
            setExtra(coupon.title);
        } else {
            setExtra(ServiceInitializer.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
