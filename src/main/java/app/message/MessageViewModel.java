package app.message;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.order.bean.FirstUnPayOrderResultBean;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.Arrays;
import java.util.List;

import app.api.LearnCircleApi;
import app.api.UnreadMsgCount;
import app.api3.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.network.NetworkManager;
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
 * subject the user chose (sent as the user's tag), and the signed-in user's first unpaid order
 * (server: getFirstUnPayOrder) with its remaining pay time counted down a second at a time, posted
 * to EventModel for the home pages' unpaid-order float.
 */
public class MessageViewModel extends ViewModel {

    public static final int CONVERSATION_PAGE = 100;

    public final MutableLiveData<List<EntryCode>> tabs = new MutableLiveData<>();
    public final MutableLiveData<Long> unreadImCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();
    private CountDownTimer payCountdown;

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

    /** Without the app's sign-in, whose token the learning circle's client sends, there are no notices: the count is 0. */
    public void fetchUnreadCount() {
        if (!ga.UserManager.INSTANCE.isLoggedIn()) {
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

    public void fetchFirstUnPayOrder() {
        if (!UserSession.hasToken()) {
            return;
        }
        NetworkManager.getInstance().createService(ApiService.class).getFirstUnPayOrder()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<FirstUnPayOrderResultBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                    }

                    @Override
                    public void onSuccess(BaseEntity<FirstUnPayOrderResultBean> entity) {
                        FirstUnPayOrderResultBean order = entity.getData();
                        EventModel.getInstance().firstUnPayOrderResultBean.setValue(order);
                        countDownPayTime(order == null ? 0 : order.getResiduePayTime());
                    }
                });
    }

    private void countDownPayTime(int seconds) {
        if (payCountdown != null) {
            payCountdown.cancel();
        }
        EventModel.getInstance().lastedOrderSurplusTime.setValue(seconds);
        if (seconds <= 0) {
            return;
        }
        payCountdown = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                EventModel.getInstance().lastedOrderSurplusTime.setValue((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                EventModel.getInstance().lastedOrderSurplusTime.setValue(0);
            }
        }.start();
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        if (payCountdown != null) {
            payCountdown.cancel();
        }
    }
}
