package presenter;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

import app.schedule.ConsultChatViewModel;
import chat.ChatActionListener;

/**
 * The consultation chat with a counsellor: it opens with two tips (the counsellor's introduction
 * and the greeting), shows new messages from the counsellor, and lets the user send only while the
 * chat record allows it (canIm) and the counsellor is not on the blacklist; without canIm the
 * screen is asked to offer an order.
 */
public class ConsultChatPresenter extends C2CChatPresenter {

    public String firstTextStrTmp;
    public String secondTextStrTmp;
    public boolean isCanSendMessage = true;
    public int lastReplayMessageCount;
    public int chatType;
    public String orderServeExpireTime;

    private ChatActionListener chatActionListener;
    private ConsultChatViewModel viewModel;
    private V2TIMAdvancedMsgListener msgListener;

    public void setChatActionListener(ChatActionListener chatActionListener) {
        this.chatActionListener = chatActionListener;
    }

    public void setViewModel(ConsultChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** Shows what the counsellor sends in this chat from now on. */
    public void initListener() {
        removeListener();
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                if (chatInfo != null && TextUtils.equals(chatInfo.getId(), msg.getSender())) {
                    addMessage(msg);
                    if (chatActionListener != null) {
                        chatActionListener.onMessage(getMessages().get(getMessages().size() - 1));
                    }
                }
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    /** Stops showing what the counsellor sends (the chat screen is gone). */
    public void removeListener() {
        if (msgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        }
    }

    @Override
    public void loadMessage() {
        if (!TextUtils.isEmpty(firstTextStrTmp)) {
            addMessage(firstTextStrTmp);
        }
        if (!TextUtils.isEmpty(secondTextStrTmp)) {
            addMessage(secondTextStrTmp);
        }
        super.loadMessage();
    }

    @Override
    public String getInputHint() {
        if (!isCanSendMessage) {
            return "下单后即可发送消息";
        }
        return lastReplayMessageCount > 0 ? "剩余" + lastReplayMessageCount + "条消息" : null;
    }

    @Override
    public void sendMessage(String text, V2TIMValueCallback<V2TIMMessage> callback) {
        if (!isCanSendMessage) {
            if (chatActionListener != null) {
                chatActionListener.onShowOrderDialog();
            }
            return;
        }
        if (viewModel != null && viewModel.isInBlacklist()) {
            callback.onError(0, "对方已被拉黑，无法发送消息或拨打电话");
            return;
        }
        super.sendMessage(text, callback);
    }

    /** Starts the conversation again from its tips (after the first order is paid). */
    public void clearMessageAndReLoadF() {
        clearMessage();
        loadMessage();
    }
}
