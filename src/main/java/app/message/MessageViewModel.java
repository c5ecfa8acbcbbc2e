package app.message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.Arrays;
import java.util.List;

import app.api.LearnCircleApi;
import app.api.UnreadMsgCount;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.UserSession;
import data.home.HomeRepository;
import entry.EntryCode;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The main screen's tabs and counts, shared by the main screen and its home tab: the tabs in
 * their order, the chat's unread messages (the sum over the chat conversations) and the
 * learning circle's unread notices (server: getUnReadCount, for a signed-in user), and the
 * subject the user chose (sent as the user's tag).
 */
public class MessageViewModel extends ViewModel {

    public static final int CONVERSATION_PAGE = 100;

    public final MutableLiveData<List<EntryCode>> tabs = new MutableLiveData<>();
    public final MutableLiveData<Long> unreadImCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void initTabs() {
        tabs.setValue(Arrays.asList(EntryCode.CODE_HOME, EntryCode.CODE_TEACHER, EntryCode.CODE_LEARN,
                EntryCode.CODE_MSG, EntryCode.CODE_MINE));
    }

    public void fetchImUnreadCount() {
        sumUnread(0, 0);
    }

    private void sumUnread(long nextSeq, long counted) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, CONVERSATION_PAGE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        long total = counted;
                        for (V2TIMConversation conversation : result.getConversationList()) {
                            total += conversation.getUnreadCount();
                        }
                        if (result.isFinished()) {
                            unreadImCount.postValue(total);
                        } else {
                            sumUnread(result.getNextSeq(), total);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /** Without a signed-in user there are no notices: the count is 0. */
    public void fetchUnreadCount() {
        if (!UserSession.hasToken()) {
            unreadCount.setValue(0);
            return;
        }
        ApiClient.getInstance().createService(LearnCircleApi.class).getUnReadCount()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<UnreadMsgCount>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                    }

                    @Override
                    public void onSuccess(BaseEntity<UnreadMsgCount> entity) {
                        if (entity.getData() != null) {
                            unreadCount.setValue(entity.getData().getUnReadCount());
                        }
                    }
                });
    }

    /** The subject the user chose on the home tab, saved as the user's tag. */
    public void submitMessage(String subjectId) {
        new HomeRepository().getNotice(subjectId)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) {
                    }
                });
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
