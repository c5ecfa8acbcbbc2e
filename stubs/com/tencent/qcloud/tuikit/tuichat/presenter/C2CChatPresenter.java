// Stand-in for TUIKit's TUIChat one-to-one chat presenter (com.tencent.qcloud.tuikit.tuichat, a
// source module of Tencent's UI kit, not served): keeps the lines of one conversation, loads its
// history from the IM SDK stand-in and sends text through it (with no IM server a send fails).
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class C2CChatPresenter {

    protected ChatInfo chatInfo;
    private final List<String> messages = new ArrayList<>();
    private Runnable changeListener;

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /** The lines shown, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    /** Told whenever the lines change (the page redraws). */
    public void setMessageChangeListener(Runnable listener) {
        this.changeListener = listener;
    }

    public void addMessage(String text) {
        if (text != null) {
            messages.add(text);
            notifyChanged();
        }
    }

    public void clearMessage() {
        messages.clear();
        notifyChanged();
    }

    /** Loads the conversation's stored text messages. */
    public void loadMessage() {
        if (chatInfo == null || chatInfo.getId() == null) {
            return;
        }
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), 20, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> list) {
                        for (V2TIMMessage message : list) {
                            if (message.getTextElem() != null) {
                                addMessage(message.getTextElem().getText());
                            }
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

    /** Sends text to the other side; the sent line is added once the IM SDK took it. */
    public void sendMessage(String text, V2TIMValueCallback<V2TIMMessage> callback) {
        String to = chatInfo == null ? null : chatInfo.getId();
        V2TIMManager.getInstance().sendC2CTextMessage(text, to, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                addMessage(text);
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
