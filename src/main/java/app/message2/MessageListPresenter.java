/*
 * Loads one page of a chat's messages from ChatApi on the IO scheduler and delivers the result to
 * the view on the main scheduler. The request's disposable is registered with the base presenter
 * through addDisposable when the subscription starts.
 */
package app.message2;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.homemessage.bean.MessageListResponse;

import app.error.ApiException;

import app.message.view.MessageListView;

import app.rx.observer.CommonSubscriber;

import app.rx.scheduler.IoScheduler;

import app.rx.scheduler.MainScheduler;

import chat.ChatApi;

import mvp.BasePresenter2;
import mvp.MessageContract;

public class MessageListPresenter extends BasePresenter2<MessageListView> implements MessageContract {
    public MessageListPresenter(MessageListView view) {
        super(view);
    }

    /**
     * chatId, lastId and pageSize go to ChatApi unchanged as strings.
     */
    public void fetchMessageList(String chatId, String lastId, String pageSize) {
        new ChatApi().fetchMessages(chatId, lastId, pageSize)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> MessageListPresenter.this.addDisposable(disposable))
                .observeOn(MainScheduler.main())
                .doOnTerminate(() -> {

                })
                .subscribe(new CommonSubscriber<BaseEntity<MessageListResponse>>() {
                    @Override
                    public void onSuccess(BaseEntity<MessageListResponse> messageListResponseBaseEntity) {
                        // The response's data object is passed as is, without a null check on it.
                        view.showMessageList(messageListResponseBaseEntity.getData());
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        // The error text comes from getServerMessage, which prefers the response
                        // body's "message" field over the exception's fallback text.
                        view.showError(e.getServerMessage());
                    }
                });
    }
}
