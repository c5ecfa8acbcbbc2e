package api;

import com.ralronex.wujiaxinli.module.order.bean.OrderCommentRequestBean;
import com.ralronex.wujiaxinli.module.order.bean.TeacherPackageParseBean;
import com.ralronex.wujiaxinli.module.trtc.bean.QueryOrderInfoByRoomResponse;
import com.ralronex.wujiaxinli.module.trtc.bean.QueryUserInfoByImIdResponse;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api3.ApiService;
import app.network.NetworkManager;
import vy.q_2;

/**
 * Lookups that a call needs: the user behind an IM id, the order behind a call room and the
 * voice packages a teacher sells. Returns the ApiService call unsubscribed.
 */
public class UserInfoApi {

    public ApiService service;

    public q_2<BaseEntity<QueryUserInfoByImIdResponse>> queryUserInfoByImId(String imId, int provider) {
        return getService().getUserInfoByImId(imId, provider);
    }

    public q_2<BaseEntity<QueryOrderInfoByRoomResponse>> queryOrderInfoByRoom(String roomId) {
        return getService().getOrderByRoomId(roomId);
    }

    /** The user's message on an order, sent as the request's body. */
    public q_2<BaseEntity> submitComment(String userId, OrderCommentRequestBean requestBean) {
        return getService().submitOrderComment(userId, requestBean);
    }

    public q_2<BaseEntity<TeacherPackageParseBean>> getTeacherPackage(String teacherId) {
        return getService().getTeacherRelatedVoiceProducts(teacherId);
    }

    public final ApiService getService() {
        if (service == null) {
            service = NetworkManager.getInstance().createService(ApiService.class);
        }
        return service;
    }
}
