package app.schedule;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralronex.wujiaxinli.module.listener.bean.ChatRecordInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderDetailResponse;
import com.ralronex.wujiaxinli.module.order.bean.OrderByAcceptUserBean;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.trtc.bean.QueryUserInfoByImIdResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.UserInfoApi;
import app.api2.TeacherServiceClient;
import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;
import viewmodel.EntityLoader;

/**
 * The state of one chat with a listener or a user that the chat screen and its menus share: the
 * other side's user type ("0" an ordinary user, else a listener), whether they are a favourite,
 * and whether they are on the blacklist. The consultation chat also loads here, in a chain: the
 * counsellor (by id, or by IM id), the user's order with them, then the chat record; and the
 * order behind an evaluation link. A failed load is posted as an unsuccessful entity with the
 * error's message.
 */
public class ConsultChatViewModel extends ViewModel {

    public String sourceUserType = "1";
    public final MutableLiveData<Boolean> toggleLiveData = new MutableLiveData<>();
    public boolean inBlacklist;

    /** The counsellor's id, once known. */
    public String sessionId;
    /** "1" when the signed-in user is the order's teacher, else "0". */
    public String chatType;
    /** Whether the chat is on a free first order. */
    public boolean sending;
    /** What the chat's bottom button does (the screen's talk mode). */
    public int unreadCount;
    /** Whether the unpaid order was already cancelled once. */
    public boolean loaded;

    public final MutableLiveData<BaseEntity<TeacherInfoBean>> teacherInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<BaseEntity<OrderByAcceptUserBean>> orderAcceptLiveData = new MutableLiveData<>();
    public final MutableLiveData<BaseEntity<ChatRecordInfoBean>> chatRecordLiveData = new MutableLiveData<>();
    public final MutableLiveData<BaseEntity<ConsultOrderDetailResponse>> consultOrderLiveData = new MutableLiveData<>();
    /** The user's order with the counsellor, as last loaded (null before). */
    public OrderByAcceptUserBean orderInfo;
    /** The counsellor's status (teacherStatus), posted by the call-first page. */
    public final MutableLiveData<Integer> countLiveData = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean hasOrder() {
        return orderInfo != null && orderInfo.getHaveOrder() == 1;
    }

    public int getOrderId() {
        return orderInfo == null ? 0 : orderInfo.getOrderId();
    }

    public boolean isInBlacklist() {
        return inBlacklist;
    }

    private ApiService service() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public void loadTeacherInfo(String teacherId) {
        EntityLoader.load(new TeacherServiceClient().getTeacherInfo(teacherId), teacherInfoLiveData, disposables);
    }

    /** Finds the user behind an IM id, then loads them as the counsellor. */
    public void loadUserInfoByImId(String imId) {
        new UserInfoApi().queryUserInfoByImId(imId, 0)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<QueryUserInfoByImIdResponse>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        teacherInfoLiveData.setValue(EntityLoader.failed(e));
                    }

                    @Override
                    public void onSuccess(BaseEntity<QueryUserInfoByImIdResponse> entity) {
                        if (entity.getData() == null) {
                            onErrorResult(new ApiException("-1", entity.getMsg(), null));
                            return;
                        }
                        loadTeacherInfo(String.valueOf(entity.getData().getUserId()));
                    }
                });
    }

    /** Whether imId is on the signed-in user's IM blacklist (unchanged when it can't be asked). */
    public void checkInBlacklist(String imId) {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                inBlacklist = false;
                for (V2TIMFriendInfo friend : friends) {
                    if (friend.getUserID().equals(imId)) {
                        inBlacklist = true;
                        break;
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** The user's order with the counsellor teacherId. */
    public void loadOrderAcceptUser(String teacherId) {
        Map<String, String> params = new HashMap<>();
        params.put("acceptUserId", teacherId);
        EntityLoader.load(service().getOrderByAcceptUser(params)
                .doOnNext(entity -> orderInfo = entity.getData()), orderAcceptLiveData, disposables);
    }

    /** The chat record with the counsellor: whether the user may send, messages left, ... */
    public void loadChatRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("imUser", sessionId);
        if (chatType != null) {
            params.put("type", chatType);
        }
        EntityLoader.load(service().getChatRecordInfo(params), chatRecordLiveData, disposables);
    }

    public void loadConsultOrderDetail(String orderId) {
        EntityLoader.load(service().getConsultOrderInfo(orderId), consultOrderLiveData, disposables);
    }

    /** Closes the user's unpaid order with the counsellor; the order state is then loaded again. */
    public void cancelOrder(String teacherId) {
        service().closeUnPayOrder(teacherId)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        orderAcceptLiveData.setValue(EntityLoader.failed(e));
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) {
                        loadOrderAcceptUser(sessionId);
                    }
                });
    }

    /** Confirms the order that the counsellor accepted; the order state is then loaded again. */
    public void confirmTeacherAccept(String orderId) {
        service().confirmOrder(orderId)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        orderAcceptLiveData.setValue(EntityLoader.failed(e));
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) {
                        loadOrderAcceptUser(sessionId);
                    }
                });
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
