package app.course;

import com.ralronex.wujiaxinli.module.meditation.bean.TeacherListResultBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.reactive.ApiCall;

/**
 * A page of the teacher list, filtered by name, level, organisation, type and tags and sorted.
 */
public class CourseApi {

    public ApiCall<BaseEntity<TeacherListResultBean>> getTeacherPage(String teacherName, int levelId, String orgId, int type,
                                                                     int sort, int sortType, int page, int pageSize,
                                                                     List<Integer> tagIds) {
        Map<String, String> params = new HashMap<>();
        if (teacherName != null) {
            params.put("teacherName", teacherName);
        }
        params.put("levelId", levelId + "");
        if (orgId != null) {
            params.put("orgId", orgId);
        }
        params.put("type", type + "");
        params.put("sort", sort + "");
        params.put("sortType", sortType + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        if (tagIds != null && !tagIds.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (Integer id : tagIds) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            params.put("tagIds", ids.toString());
        }
        return NetworkManager.getInstance().createService(ApiService.class).getTeacherList(params);
    }
}
