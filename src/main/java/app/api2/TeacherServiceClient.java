/*
 * Wraps ApiService calls for teacher profiles and comments, quick replies, complaints, call and
 * RTC room setup, coupons, offline settings and welcome text. Most methods pack their arguments
 * into a HashMap or pass them in order, and return the service's Observable without subscribing,
 * which leaves scheduling, disposal and error handling to the caller. subscribeAction is the only
 * method that subscribes itself. Every request method first stores getService() in the service
 * field, so the instance created on the first call serves all later calls.
 */
package app.api2;

import android.text.TextUtils;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.listener.bean.CouponResponse;
import com.ralronex.wujiaxinli.module.listener.bean.OfflineSettingBean;
import com.ralronex.wujiaxinli.module.listener.bean.QuickReplyBean;
import com.ralronex.wujiaxinli.module.listener.bean.ReplyBean;
import com.ralronex.wujiaxinli.module.listener.bean.TeacherCommentResponse;
import com.ralronex.wujiaxinli.module.listener.bean.WelcomeResponseBean;
import com.ralronex.wujiaxinli.module.login.bean.RTCRoomInfo;
import com.ralronex.wujiaxinli.module.login.bean.TeacherImInfoResponse;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;
import com.ralronex.wujiaxinli.module.our.bean.ComplainType;

import app.error.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.NetworkManager;

import app.rx.observer.CommonSubscriber;

import app.api3.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeacherServiceClient {

    /**
     * Public and overwritten with getService() by each request method; once it holds a service,
     * getService keeps returning that same instance.
     */
    public ApiService service;

    public Observable<BaseEntity<UserBean>> getUserInfoById(String teacherId) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", teacherId);
        service = getService();
        return service.getUserInfo(map);
    }

    public Observable<BaseEntity<TeacherInfoBean>> getTeacherInfo(String teacherId) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", teacherId);
        service = getService();
        return service.getTeacherInfo(map);
    }

    /**
     * page and pageSize travel as strings exactly as given; they are not parsed or range-checked
     * here.
     */
    public Observable<BaseEntity<TeacherCommentResponse>> getTeacherComments(String teacherId, String page, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", teacherId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        service = getService();
        return service.getTeacherComment(map);
    }

    /**
     * Uses an Object-valued map so the int fields go in boxed. An id or pid of 0 is left out of
     * the map entirely, while name, content and structureType are always sent and resourceType is
     * fixed at 0.
     */
    public Observable<BaseEntity> saveQuickReply(QuickReplyBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        if (bean.getId() != 0) {
            map.put("id", bean.getId());
        }
        if (bean.getPid() != 0) {
            map.put("pid", bean.getPid());
        }
        map.put("name", bean.getName());
        map.put("content", bean.getContent());
        map.put("structureType", bean.getStructureType());
        map.put("resourceType", 0);
        service = getService();
        return service.saveQuickReplyWord(map);
    }

    public Observable<BaseEntity<List<ComplainType>>> getComplainTypes(String type) {
        service = getService();
        return service.getComplainTypes(type);
    }

    /**
     * photos is added only when uploadIds is neither null nor empty, since TextUtils.isEmpty is
     * true for both. The other four values are put as given, even when they are null.
     */
    public Observable<BaseEntity> submitComplaint(String teacherId, String complainType, String info, String uploadIds, String complainUserId) {
        service = getService();
        Map<String, Object> map = new HashMap<>();
        map.put("teacherId", teacherId);
        map.put("complainType", complainType);
        map.put("info", info);
        if (!TextUtils.isEmpty(uploadIds)) {
            map.put("photos", uploadIds);
        }
        map.put("complainUserId", complainUserId);
        return service.submitUserComplaint(map);
    }

    /**
     * configId decides which slot receives uid. For configId 0, uid is sent as the teacher id and
     * the phone id is null. For configId 1 and uid "42", the teacher id is null and the phone id
     * is "42". Any other configId sends null for both.
     */
    public Observable<BaseEntity<RTCRoomInfo>> getRtcRoomInfo(String orderId, int changeType, String account, int configId, String uid) {
        String sTeacherId = null;
        String sPhoneId = null;
        if (configId == 0) {
            sTeacherId = uid;
        } else if (configId == 1) {
            sPhoneId = uid;
        }
        service = getService();
        return service.getImToken(orderId, changeType, account, configId, sTeacherId, sPhoneId);
    }

    /**
     * pid is a boxed Integer, so null passes straight through to the service.
     */
    public Observable<BaseEntity<PageBean<QuickReplyBean>>> getQuickReplyPage(Integer pid, int page, int pageSize) {
        service = getService();
        return service.getQuickReplyPage(pid, page, pageSize);
    }


    public Observable<BaseEntity<List<ReplyBean>>> getReplyList() {
        service = getService();
        return service.getIntroductory();
    }

    public Observable<BaseEntity<CouponResponse>> getCoupon(String orderId) {
        service = getService();
        return service.getOrderCoupon(orderId);
    }

    public Observable<BaseEntity<Object>> sendTeacherInfo(String number) {
        service = getService();
        return service.sendTeacherInfo(number);
    }

    public Observable<BaseEntity<OfflineSettingBean>> getOfflineSetting(String teacherId) {
        service = getService();
        return service.getOfflineTime(teacherId);
    }

    public Observable<BaseEntity<TeacherImInfoResponse>> getTeacherImInfo(String charaction, int fromType, String fromId) {
        service = getService();
        return service.getCallInfoByOrder(charaction, fromType, fromId);
    }

    public Observable<BaseEntity<Object>> sendTestReportToTeacher(String phone_id, String imUser) {
        service = getService();
        return service.sendTestReportToTeacher(phone_id, imUser);
    }

    /**
     * phoneId is always the literal "1". automaticPhone is "1" when isVipLevelStartCall is true
     * and "0" otherwise.
     */
    public Observable<BaseEntity<Object>> getBeginCallPhone(String orderId, boolean isVipLevelStartCall)
    {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("phoneId", "1");
        map.put("automaticPhone", isVipLevelStartCall ? "1" : "0");
        service = getService();
        return service.getBeginCallPhone(map);
    }

    /**
     * The caller's map is forwarded unchanged to saveOfflineTime; no keys are added or checked.
     */
    public Observable<BaseEntity<Object>> queryWithMap(Map<String, Object> map) {
        service = getService();
        return service.saveOfflineTime(map);
    }

    public Observable<BaseEntity<Object>> queryByType(String params) {
        service = getService();
        return service.beginChatByTeacher(params);
    }

    public Observable<BaseEntity<Object>> queryByIdList(List<Map<String, Integer>> list) {
        service = getService();
        return service.setIntroductory(list);
    }

    public Observable<BaseEntity<Object>> queryByName(String params) {
        service = getService();
        return service.saveTeacherWelcome(params);
    }

    public Observable<BaseEntity<Object>> queryByKey(String params) {
        service = getService();
        return service.subscribeTeacherStatus(params);
    }

    /**
     * Wraps the single string under the key teacherId and sends it with sendNoticeToTeacher.
     */
    public Observable<BaseEntity<Object>> getTeacherById(String params) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", params);
        service = getService();
        return service.sendNoticeToTeacher(map);
    }

    public Observable<BaseEntity<Object>> queryByIntAndString(int param1, String param2) {
        service = getService();
        return service.saveAliasName(param1, param2);
    }

    public Observable<BaseEntity> deleteQuickReplyWords(List<Integer> integers) {
        service = getService();
        return service.deleteQuickReplyWords(integers);
    }

    public Observable<BaseEntity<Object>> fetchDefault() {
        service = getService();
        return service.registerSchoolUser();
    }

    // Fire-and-forget request; the result is ignored.
    public void subscribeAction(String tag) {
        // The request runs on the io scheduler and its callbacks come back on the Android main
        // thread. Both handlers are empty, so neither success nor an error result has any effect.
        // The Disposable is not kept, so nothing here can cancel the request.
        service = getService();
        service.sendCallNoAnswerNotice(tag)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                })
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) {
                    }
                });
    }

    public Observable<BaseEntity> editCollectionInfo(String colType, String colStatus, String sourceId) {
        Map<String, String> map = new HashMap<>();
        map.put("colType", colType);
        map.put("colStatus", colStatus);
        map.put("sourceId", sourceId);
        service = getService();
        return service.editCollectionInfo(map);
    }

    /**
     * The four strings are passed to createOrder in this order, so swapping arguments changes what
     * the service receives.
     */
    public Observable<BaseEntity> queryByFourParams(String sign1, String sign2, String sign3, String sign4) {
        service = getService();
        return service.createOrder(sign1, sign2, sign3, sign4);
    }

    public Observable<BaseEntity<Object>> queryDefault()
    {
        service = getService();
        return service.reportPopupEvent();
    }

    public Observable<BaseEntity<WelcomeResponseBean>> getWelcomeResponse()
    {
        service = getService();
        return service.getTeacherWelcome();
    }

    /**
     * A service that is already set is returned as is. Otherwise a new one is created through
     * NetworkManager and is kept only if the caller assigns it to service.
     */
    public final ApiService getService() {
        if (service != null) {
            return service;
        }
        return NetworkManager.getInstance().createService(ApiService.class);
    }

}
