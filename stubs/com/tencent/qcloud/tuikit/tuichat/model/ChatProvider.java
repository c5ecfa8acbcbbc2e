// Stand-in for TUIKit's TUIChat module (com.tencent.qcloud.tuikit.tuichat, a source module of Tencent's UI kit, not served): the chat provider's read report.
package com.tencent.qcloud.tuikit.tuichat.model;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/** Reports a one-to-one chat as read: its conversation's unread count goes back to 0. */
public class ChatProvider {

    public void c2cReadReport(String userID) {
        V2TIMManager.getConversationManager().getConversation("c2c_" + userID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                conversation.setUnreadCount(0);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
