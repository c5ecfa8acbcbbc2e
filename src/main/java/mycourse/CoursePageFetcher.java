/*
 * Builds the query for one page of the user's course records, with page and size sent as strings,
 * and returns the pending ApiService.getUserCourseRecord call; the service is created on demand
 * and then kept in api.
 */
package mycourse;

import app.api3.ApiService;
import app.network.NetworkManager;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mycourse.bean.MyCourseBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;

import java.util.HashMap;
import java.util.Map;

import app.reactive.ApiCall;

public class CoursePageFetcher {
    public ApiService api;

    /**
     * Returns the cached service if one is set; otherwise it creates a fresh one on each call
     * without storing it, so only fetchCoursePage fills the cache.
     */
    public final ApiService getApi() {
        if (api != null) {
            return api;
        }
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    /**
     * 获取我的课程分页数据
     */
    public ApiCall<BaseEntity<PageBean<MyCourseBean>>> fetchCoursePage(String courseType, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("courseType", courseType);
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");

        api = getApi();
        return api.getUserCourseRecord(params);
    }
}
