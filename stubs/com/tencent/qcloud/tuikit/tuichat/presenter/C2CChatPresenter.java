// Stand-in for TUIKit's TUIChat one-to-one chat presenter (com.tencent.qcloud.tuikit.tuichat, a
// source module of Tencent's UI kit, not served): keeps the messages of one conversation (each as
// the bean of its kind, ChatMessageParser), loads its history from the IM SDK stand-in and sends
// text through it.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.util.ArrayList;
import java.util.List;

public class C2CChatPresenter {

    protected ChatInfo chatInfo;
    private final List<TUIMessageBean> messages = new ArrayList<>();
    private Runnable changeListener;

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /** The messages shown, oldest first. */
    public List<TUIMessageBean> getMessages() {
        return messages;
    }

    /** Told whenever the messages change (the page redraws). */
    public void setMessageChangeListener(Runnable listener) {
        this.changeListener = listener;
    }

    /** Shows a local text line (a tip of the chat), as a text message from the other side. */
    public void addMessage(String text) {
        if (text != null) {
            addMessage(V2TIMMessage.text(text));
        }
    }

    public void addMessage(V2TIMMessage message) {
        messages.add(ChatMessageParser.parseMessage(message));
        notifyChanged();
    }

    public void clearMessage() {
        messages.clear();
        notifyChanged();
    }

    /** Loads the conversation's stored messages, oldest first. */
    public void loadMessage() {
        if (chatInfo == null || chatInfo.getId() == null) {
            return;
        }
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), 20, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> list) {
                        for (int i = list.size() - 1; i >= 0; i--) {
                            addMessage(list.get(i));
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /** The hint of the input box; null keeps the page's own. */
    public String getInputHint() {
        return null;
    }

    /** Sends text to the other side; the sent message is added once the IM SDK took it. */
    public void sendMessage(String text, V2TIMValueCallback<V2TIMMessage> callback) {
        String to = chatInfo == null ? null : chatInfo.getId();
        V2TIMManager.getInstance().sendC2CTextMessage(text, to, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                addMessage(message);
                callback.onSuccess(message);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
