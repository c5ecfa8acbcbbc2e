/*
 * Stand-in for the Hyphenate (Easemob) help-desk SDK (not served by any registry; its client talks
 * to the vendor's chat servers): only the members the app calls. The chat screen with the help desk:
 * it shows the service it was opened for and the visitor; no agent answers here.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class BaseChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisitorInfo visitor = (VisitorInfo) getIntent().getSerializableExtra(IntentBuilder.VISITOR_INFO);
        TextView chat = new TextView(this);
        chat.setText(getIntent().getStringExtra(IntentBuilder.SERVICE_IM_NUMBER) + ": " + (visitor == null ? "" : visitor.nickName));
        setContentView(chat);
    }
}
