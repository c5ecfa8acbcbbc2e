/*
 * Drives the conversation list page. loadMessages asks the Tencent IM SDK for a page of
 * conversations starting at a seq, and ConversationListCallback turns that page into rows, fills
 * them from chatInfoCache or the chat-info API, and updates nextSeq. refresh restarts from seq 0,
 * and loadMore continues from the nextSeq left by the last successful page. The presenter also
 * fetches pop-up info for the page and routes the unread counts of three fixed conversation IDs to
 * the view's counters.
 */
package app.message2;

import android.os.Looper;
import android.text.TextUtils;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.listener.bean.ChatInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.util.NetworkUtil;

import app.util.UserSession;

import valrelin.TrtcCallHelper;

import app.error.ApiException;

import app.message.view.MessageTypeView;

import app.pickmedia.AppConfig;

import app.rx.observer.CommonSubscriber;

import data.home.HomeRepository;

import app.rx.scheduler.IoScheduler;

import app.rx.scheduler.MainScheduler;

import io.reactivex.disposables.Disposable;

import mvp.BasePresenter2;
import mvp.MessageContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatListPresenter extends BasePresenter2<MessageTypeView> implements MessageContract {

    /**
     * Keyed by IM user ID. ChatInfoCallback fills it and row building reads it, so users already
     * looked up are not requested again until clearCache empties it.
     */
    public HashMap<String, ChatInfoBean> chatInfoCache = new HashMap<>();
    /**
     * ConversationListCallback writes this on each successful page, and an SDK error leaves it at
     * its last value.
     */
    public long nextSeq = 0;

    public ChatListPresenter(MessageTypeView view) {
        super(view);
    }

    // Lets the conversation callbacks in this package reach the view held by the base presenter.
    MessageTypeView getMessageView() {
        return view;
    }

    public void fetchConversations(long seq, V2TIMValueCallback<V2TIMConversationResult> callback) {
        // Pages hold at most 10 conversations, and the SDK result or error goes unchanged to the
        // given callback.
        V2TIMManager.getConversationManager().getConversationList(seq, 10, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                v2TIMConversationResult.getNextSeq();
                callback.onSuccess(v2TIMConversationResult);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public void loadPopInfo() {
        new HomeRepository().getPopInfo()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> ChatListPresenter.this.addDisposable(disposable))
                .observeOn(MainScheduler.main())
                .doOnTerminate(() -> {
                })
                .subscribe(new CommonSubscriber<BaseEntity<List<PopInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // With no network, the empty state is shown at once, but only when
                        // subscribing on the main thread, because Android views must only be
                        // touched from that thread.
                        if (!NetworkUtil.isNetworkAvailable(AppConfig.getAppContext()) && Looper.getMainLooper().getThread() == Thread.currentThread()){
                            if (view != null) {
                                view.showEmpty();
                            }
                        }

                    }

                    @Override
                    public void onSuccess(BaseEntity<List<PopInfoBean>> data) {
                        if (view != null) {
                            view.showPopInfo(data.getData());
                        }
                    }

                    // Pop-up failures are dropped, and the view is not told.
                    @Override
                    public void onErrorResult(ApiException e) {

                    }

                });
    }

    public void loadMessages(long seq) {

        // Without an IM login, the view gets an empty list instead of a request, and seq still
        // decides whether it is treated as a further page.
        if (!TrtcCallHelper.isImLoggedIn()) {
            if (view != null) {
                view.showMessageTypes(seq > 0, new ArrayList<>());
            }
            return;
        }

        // userType is read once per load, and a value of 0 makes ConversationListCallback skip the
        // chat-info request.
        int userType = UserSession.getUser().getUserType();

        fetchConversations(seq, new ConversationListCallback(this, seq, userType));

    }

    public void loadMore() {
        loadMessages(nextSeq);
    }

    public void refresh() {
        nextSeq = 0;
        loadMessages(nextSeq);
    }

    /**
     * Compares the conversation ID exactly and case-sensitively, whereas ConversationListCallback
     * compares lower-cased IDs. Any other ID is ignored.
     */
    public void updateUnreadCount(V2TIMConversation v2TIMConversation) {
        if (TextUtils.equals("c2c_qingban01", v2TIMConversation.getConversationID())) {
            if (view != null) {
                view.showBadgeCount(v2TIMConversation.getUnreadCount());
            }
        } else if (TextUtils.equals("c2c_qingban02", v2TIMConversation.getConversationID())) {
            if (view != null) {
                view.showUnreadCount(v2TIMConversation.getUnreadCount());
            }
        } else if (TextUtils.equals("c2c_qingban04", v2TIMConversation.getConversationID())) {
            if (view != null) {
                view.showMessageTotal(v2TIMConversation.getUnreadCount());
            }
        }
    }

    public void clearCache() {
        chatInfoCache.clear();
    }

    /** Back in the foreground: the chat infos are fetched again with the next page. */
    public void onAppForeground() {
        clearCache();
    }

    /** Each time the message page shows again, its pop-ups are asked for. */
    public void onPageResume() {
        loadPopInfo();
    }
}
