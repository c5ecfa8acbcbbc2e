/*
 * Builds the home-screen network requests and hands them back as ApiCall objects. Each public
 * method first makes sure an ApiService is held in the service field, then returns the matching
 * ApiService call. Only searchHome reshapes its arguments, into a string map. The requests only
 * run when the caller acts on the returned ApiCall, and results arrive wrapped in BaseEntity.
 */
package data.home;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.guide.bean.SubjectBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeCouponNoticeBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBeanV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopSaveResultBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.SearchResultBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.UnAnswerTipsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;

import app.reactive.ApiCall;

public class HomeRepository {
    /**
     * Shared service for all request methods. It is null until the first request method runs, or
     * until a caller assigns it, since it is public.
     */
    public ApiService service;

    /**
     * If the field is empty, this returns a newly created service but does not store it. The
     * request methods write the result back, so creation happens once per repository, on the first
     * request.
     */
    public final ApiService getService() {
        if (service != null) {
            return service;
        }
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    /**
     * 获取优惠券滚动通知
     */
    public ApiCall<BaseEntity<HomeCouponNoticeBean>> getCouponNotice() {
        // Writing the result back caches the service, so later calls skip NetworkManager.
        service = getService();
        return service.getShowFreeTeacher();
    }

    /**
     * 搜索首页信息
     */
    public ApiCall<BaseEntity<SearchResultBean>> searchHome(String searchInfo, int orderReceive) {
        service = getService();
        // Both values go out as strings, so orderReceive 1 is sent as "1" next to the raw search
        // text.
        Map params = new HashMap<>();
        params.put("searchInfo", searchInfo);
        params.put("orderReceive", orderReceive + "");
        return service.getHomeSearchInfo(params);
    }

    /**
     * 获取首页弹框信息
     */
    public ApiCall<BaseEntity<List<PopInfoBean>>> getPopInfo() {
        service = getService();
        return service.getMessagePopups();
    }

    /**
     * @param userId      用户id
     * @param languageId  语言id
     * @param homeVersion 首页版本
     */
    public ApiCall<BaseEntity<HomeInfoBeanV3>> getHomeInfo(String userId, int languageId, String homeVersion, String appType) {
        service = getService();
        return service.getHomeInfoV4(userId,appType);
}

    /**
     * 推荐导师
     */
    public ApiCall<BaseEntity<TeacherInfoBean>> getTeacherInfo(int type) {
        service = getService();
        return service.getRecommendTeacher(type);
    }

    /**
     * 获取弹框列表
     */
    public ApiCall<BaseEntity<List<PopInfoBean>>> getPopInfoList() {
        service = getService();
        return service.getShowPopupList();
    }

    /**
     * 获取标签
     */
    public ApiCall<BaseEntity<List<SubjectBean>>> getSubjects(String type) {
        service = getService();
        return service.getShowTags(type);
    }

    /**
     * 获取未回答信息
     */
    public ApiCall<BaseEntity<UnAnswerTipsBean>> getUnAnswerTips() {
        service = getService();
        return service.getTeacherCallStatus();
    }

    /**
     * 首页数据统计
     */
    public ApiCall<BaseEntity<Map<String, Object>>> getHomeStatistics(Integer popupType) {
        service = getService();
        return service.getReportPopup(popupType);
    }

    /**
     * 标记弹框信息
     * @param id 弹框id
     */
    public ApiCall<BaseEntity<PopSaveResultBean>> savePopInfo(String id) {
        service = getService();
        return service.savePopupClick(id);
    }

    /**
     * 提交用户标签
     */
    public ApiCall<BaseEntity<Object>> getNotice(String data) {
        service = getService();
        return service.editUserTag(data);
    }
}
