package config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.weldemex.kuozhi.cuour.module.notice.bean.RedPointShowBean;

import java.util.List;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import ga.UserManager;
import redpoint.RedPointManager;

/**
 * The main screen's badges, shared by its tabs: the red points of the mine tab (unseen activity
 * and report notices, from the server) and the unread chat messages of the message tab (the IM
 * conversations' unread counts).
 */
public class RedPointViewModel extends ViewModel {

    private final MutableLiveData<RedPointShowBean.DataBean> redPointData = new MutableLiveData<>();
    private final MutableLiveData<Long> unreadCount = new MutableLiveData<>();

    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            refreshUnreadCount();
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            refreshUnreadCount();
        }
    };

    public LiveData<RedPointShowBean.DataBean> getRedPointData() {
        return redPointData;
    }

    public LiveData<Long> getUnreadCount() {
        return unreadCount;
    }

    /** Follows the IM conversations, so a new message updates the unread count. */
    public void initMessageListener() {
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    /** Loads the signed-in user's red points; signed out there are none. */
    public void refreshRedPoint() {
        if (!UserManager.INSTANCE.isLoggedIn()) {
            return;
        }
        ApiClient.getInstance().createService(ApiService.class).getRedPointStatus()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ApiCallback<RedPointShowBean>() {
                    @Override
                    public void onSuccess(RedPointShowBean bean) {
                        if (bean != null && bean.getData() != null) {
                            RedPointManager.getInstance().update(bean.getData());
                            redPointData.setValue(bean.getData());
                        }
                    }
                });
    }

    /** Adds up the unread messages of all conversations. */
    public void refreshUnreadCount() {
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        long total = 0;
                        for (V2TIMConversation conversation : result.getConversationList()) {
                            total += conversation.getUnreadCount();
                        }
                        unreadCount.postValue(total);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    @Override
    protected void onCleared() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
    }
}
