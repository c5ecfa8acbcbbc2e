/*
 * Receives the server's chat-info list for IM users and stores each entry in the presenter's
 * chatInfoCache, keyed by IM user. It then copies order-receive, alias, user type and user ID onto
 * each row of the page whose IM ID has a cached entry. On success or failure it hands the rows to
 * the view, flagged as a further page when the request's seq is above zero.
 */
package app.message2;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.homemessage.bean.MessageTypeResponse;
import com.ralronex.wujiaxinli.module.listener.bean.ChatInfoBean;

import app.error.ApiException;

import app.rx.observer.CommonSubscriber;

import java.util.List;

 class ChatInfoCallback extends CommonSubscriber<BaseEntity<List<ChatInfoBean>>> {
    private final ConversationListCallback callback;
    /**
     * This is the same list instance that ConversationListCallback built, so rows it already
     * filled from the cache keep their values.
     */
    private final List<MessageTypeResponse> messageTypes;

    ChatInfoCallback(ConversationListCallback callback, List<MessageTypeResponse> messageTypes) {
        this.callback = callback;
        this.messageTypes = messageTypes;
    }


    @Override
    public void onSuccess(BaseEntity<List<ChatInfoBean>> listBaseEntity) {
        List<ChatInfoBean> data = listBaseEntity.getData();

        // A null data list adds nothing to the cache, but the rows are still matched and shown
        // below.
        if (data != null) {
            for (ChatInfoBean chatInfoBean : data) {
                callback.presenter.chatInfoCache.put(chatInfoBean.getImUser(), chatInfoBean);
            }
        }
        // Walks every row, not just the uncached ones, so rows filled earlier are reassigned the
        // same cached values and new entries fill the rest.
        for (MessageTypeResponse messageType : messageTypes) {
            ChatInfoBean chatInfoBean = callback.presenter.chatInfoCache.get(messageType.getImId());
            if (chatInfoBean != null) {
                messageType.setOrderReceive(chatInfoBean.getOrderReceive());
                messageType.setAliasName(chatInfoBean.getAliasName());
                messageType.setUserType(chatInfoBean.getUserType());
                messageType.setUserId(chatInfoBean.getUserId());
            }
        }
        if (callback.presenter.getMessageView() != null) {
            callback.presenter.getMessageView().showMessageTypes(callback.seq > 0, messageTypes);
        }
    }

    @Override
    public void onErrorResult(ApiException e) {
        // On failure, the page's rows are still shown with whatever info was already filled.
        if (callback.presenter.getMessageView() != null) {
             callback.presenter.getMessageView().showMessageTypes(callback.seq > 0, messageTypes);
        }
    }
}
