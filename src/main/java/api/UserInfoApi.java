package api;

import com.ralronex.wujiaxinli.module.order.bean.OrderCommentRequestBean;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderDetailResponse;
import com.ralronex.wujiaxinli.module.order.bean.OrderCommentTag;
import com.ralronex.wujiaxinli.module.order.bean.OrderCountResultBean;
import com.ralronex.wujiaxinli.module.order.bean.TeacherPackageParseBean;
import com.ralronex.wujiaxinli.module.trtc.bean.QueryOrderInfoByRoomResponse;
import com.ralronex.wujiaxinli.module.trtc.bean.QueryUserInfoByImIdResponse;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api3.ApiService;
import app.network.NetworkManager;
import io.reactivex.Observable;

/**
 * Lookups that a call needs: the user behind an IM id, the order behind a call room and the
 * voice packages a teacher sells. Returns the ApiService call unsubscribed.
 */
public class UserInfoApi {

    public ApiService service;

    public Observable<BaseEntity<QueryUserInfoByImIdResponse>> queryUserInfoByImId(String imId, int provider) {
        return getService().getUserInfoByImId(imId, provider);
    }

    public Observable<BaseEntity<QueryOrderInfoByRoomResponse>> queryOrderInfoByRoom(String roomId) {
        return getService().getOrderByRoomId(roomId);
    }

    /** The user's message on an order, sent as the request's body. */
    public Observable<BaseEntity> submitComment(String userId, OrderCommentRequestBean requestBean) {
        return getService().submitOrderComment(userId, requestBean);
    }

    public Observable<BaseEntity<TeacherPackageParseBean>> getTeacherPackage(String teacherId) {
        return getService().getTeacherRelatedVoiceProducts(teacherId);
    }

    public Observable<BaseEntity<OrderCommentTag>> getCommentTags(int orderId) {
        return getService().getCommentTags(orderId);
    }

    /**
     * Sends an order's evaluation: the satisfaction level, the text, the reason tag ids
     * ("|id|id|") and the two yes (1) / no (2) answers.
     */
    public Observable<BaseEntity<String>> submitAssessment(int userId, int orderId, String satisfaction, String content,
                                                    String tags, int helped, int required) {
        return getService().createComment(userId, orderId, satisfaction, content, tags, helped, required);
    }

    public Observable<BaseEntity<OrderCountResultBean>> getOrderCount(String type) {
        return getService().getOrderCount(type);
    }

    public Observable<BaseEntity<ConsultOrderDetailResponse>> getConsultOrderDetail(String orderId) {
        return getService().getConsultOrderInfo(orderId);
    }

    public Observable<BaseEntity<Object>> cancelOrder(String orderId) {
        return getService().closeOrder(orderId);
    }

    public final ApiService getService() {
        if (service == null) {
            service = NetworkManager.getInstance().createService(ApiService.class);
        }
        return service;
    }
}
