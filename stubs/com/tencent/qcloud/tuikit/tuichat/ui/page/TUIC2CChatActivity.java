// Stand-in for TUIKit's one-to-one chat page (com.tencent.qcloud.tuikit.tuichat.ui.page, a source
// module of Tencent's UI kit, not served; its IM engine is native): shows the chat's name and its
// messages as the IM stand-in keeps them; no sending, no media.
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class TUIC2CChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("chatName"));
        page.addView(title);
        setContentView(page);
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(getIntent().getStringExtra("chatId"), 20, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        for (V2TIMMessage message : messages) {
                            TextView line = new TextView(TUIC2CChatActivity.this);
                            line.setText(message.getTextElem() != null ? message.getTextElem().getText() : "");
                            page.addView(line);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }
}
