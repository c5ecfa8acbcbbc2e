package app.meditation;

import com.ralronex.wujiaxinli.module.meditation.bean.CourseListResultBean;
import com.ralronex.wujiaxinli.module.meditation.bean.FilterCondition;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.reactive.ApiCall;

/**
 * The meditation pages' requests: the filters of a list and a page of meditation courses.
 */
public class MeditationService {

    private static ApiService api() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public ApiCall<BaseEntity<FilterCondition>> getFilterCondition(int type, int pid) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("pid", pid + "");
        return api().getTeacherListTags(params);
    }

    public ApiCall<BaseEntity<CourseListResultBean>> getCourseList(String tag, String orderKey, String authority, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("tag", tag);
        params.put("orderKey", orderKey);
        params.put("authority", authority);
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return api().getGoodsMeditationList(params);
    }
}
