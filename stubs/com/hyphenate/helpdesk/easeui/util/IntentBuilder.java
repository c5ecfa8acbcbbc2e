/*
 * Stand-in for the Hyphenate (Easemob) help-desk SDK (not served by any registry; its client talks
 * to the vendor's chat servers): only the members the app calls. Builds the intent of the chat screen
 * with the service to talk to and the visitor's details.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {
    public static final String SERVICE_IM_NUMBER = "im_number";
    public static final String VISITOR_INFO = "visitor_info";
    public static final String SHOW_USER_NICK = "show_user_nick";
    public static final String AVATAR = "avatar";
    private final Intent intent;

    public IntentBuilder(Context context) {
        intent = new Intent(context, BaseChatActivity.class);
    }

    public IntentBuilder setShowUserNick(boolean show) {
        intent.putExtra(SHOW_USER_NICK, show);
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo info) {
        intent.putExtra(VISITOR_INFO, info);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String number) {
        intent.putExtra(SERVICE_IM_NUMBER, number);
        return this;
    }

    public IntentBuilder setAvatar(String avatar) {
        intent.putExtra(AVATAR, avatar);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
