/*
 * Wraps ApiService calls for refunds, feedback, app version and teacher recommendations, returning
 * each call's Observable unchanged for the caller to subscribe to. Each method first runs getApi
 * and stores its result in api. The service is therefore created through NetworkManager on the
 * first call and reused afterwards, unless api is replaced from outside.
 */
package app.support;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.our.bean.AppVersionResponse;
import com.ralronex.wujiaxinli.module.our.bean.FeedbackRequestBean;
import com.ralronex.wujiaxinli.module.our.bean.FeedbackTypeResponse;
import com.ralronex.wujiaxinli.module.our.bean.RefundCauseGroup;

import java.util.List;

import io.reactivex.Observable;

import app.network.NetworkManager;
import app.api3.ApiService;

public class SupportRepository {

    public ApiService api;

    /**
     * Returns api when it is set and otherwise creates a new instance without storing it, which is
     * why every caller assigns the result to api.
     */
    public final ApiService getApi(){
        if(api!=null){
            return api;
        }
        return NetworkManager.getInstance().createApi(ApiService.class);
    }

    /**
     * Calls beginOrderRefund with id, categoryId and queryId.
     */
    public Observable<BaseEntity> getStatusInfo(int id,String categoryId, String queryId){
        api=getApi();
        return api.beginOrderRefund(id,categoryId,queryId);
    }

    public Observable<BaseEntity> submitFeedback(String categoryId,FeedbackRequestBean bean){
        api=getApi();
        return api.feedbackQuestion(categoryId, bean);
    }

    public Observable<BaseEntity<List<RefundCauseGroup>>> getRefundCauses(int type){
        api=getApi();
        return api.getRefundReasons(type);
    }

    public Observable<BaseEntity<List<FeedbackTypeResponse>>> getFeedbackTypes(){
        api=getApi();
        return api.getFeedbackTypes();
    }

    public Observable<BaseEntity<AppVersionResponse>> getAppVersion(String clientType){
        api=getApi();
        return api.getAppVersion(clientType);
    }

    /**
     * courseId, categoryIds and page are passed straight to recommendUserTeacher.
     */
    public Observable<BaseEntity<List<TeacherInfoBean>>> getTeacherList(int courseId, String categoryIds, int page){
        api=getApi();
        return api.recommendUserTeacher(courseId, categoryIds, page);
    }
}
