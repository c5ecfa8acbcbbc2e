package app.meditation;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.bean.CommentListResultBean;
import com.ralronex.wujiaxinli.module.meditation.bean.CourseListResultBean;
import com.ralronex.wujiaxinli.module.meditation.bean.FilterCondition;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.pickmedia.AppConfig;
import app.reactive.ApiCall;

/**
 * The meditation and course pages' requests: builds each request's parameters and returns the
 * ApiService call unsubscribed.
 */
public class MeditationService {

    private ApiService getService() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public ApiCall<BaseEntity<CourseBean>> getCourseDetail(String goodsId) {
        return getService().getGoodsCourseInfo(goodsId, AppConfig.getAppVersion());
    }

    public ApiCall<BaseEntity<FilterCondition>> getFilterCondition(int type, int pid) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("pid", pid + "");
        return getService().getTeacherListTags(params);
    }

    public ApiCall<BaseEntity<CourseListResultBean>> getCourseList(String tag, String orderKey, String authority, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("orderKey", orderKey);
        map.put("authority", authority);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        return getService().getGoodsMeditationList(map);
    }

    public ApiCall<BaseEntity<CommentListResultBean>> getCommentList(String goodsId, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        return getService().getCourseCommentList(map);
    }

    /** like: 1 praises the comment, 0 takes the praise back. */
    public ApiCall<BaseEntity<Object>> praiseComment(int commentId, int like) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", String.valueOf(commentId));
        map.put("praiseStatus", String.valueOf(like));
        return getService().editUserPraise(map);
    }

    public ApiCall<BaseEntity<Object>> sendComment(String goodsId, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("content", content);
        return getService().publishCourseComment(map);
    }

    /** Grants the user the course (a free one, or one that membership covers). */
    public ApiCall<BaseEntity<CourseBean>> empowerCourse(String courseId, String goodsId) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("goodsId", goodsId);
        return getService().empowerCourse(map);
    }
}
