/*
 * Builds the request maps for course and teacher-list calls and hands each to an ApiService made
 * by NetworkManager, returning its ApiCall unexecuted. Numeric arguments are sent as decimal
 * strings; null string arguments and empty tag lists are left out of the map.
 */
package app.course;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.bean.TeacherListResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.pickmedia.AppConfig;
import app.reactive.ApiCall;

/**
 * The course video page's requests: the course, a chapter video's play token and the study
 * record of chapter changes; a page of the teacher list, filtered by name, level, organisation,
 * type and tags and sorted.
 */
public class CourseApi {

    /**
     * Asks NetworkManager for a service on every call; nothing is cached in this class.
     */
    private ApiService getService() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public ApiCall<BaseEntity<CourseBean>> getCourseDetail(String goodsId) {
        // The app version is sent with the goods id.
        return getService().getGoodsCourseInfo(goodsId, AppConfig.getAppVersion());
    }

    public ApiCall<BaseEntity<String>> getCourseToken(String videoId) {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        return getService().getVideoToken(map);
    }

    /** Records how far the user has watched a chapter's video: from one position to another (seconds). */
    public ApiCall<BaseEntity<Object>> reportChapterChange(int courseId, int chapterId, int fromPosition, int toPosition) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(courseId));
        map.put("chapterId", String.valueOf(chapterId));
        map.put("fromPosition", String.valueOf(fromPosition));
        // The end position is sent under the key "position", not "toPosition".
        map.put("position", String.valueOf(toPosition));
        return getService().saveCourseLearn(map);
    }

    /**
     * A null teacherName or orgId leaves that key out. The int filters and the paging are always
     * sent, even when they are 0.
     */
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
        // Tags are sent as one comma-joined string: [3, 7, 9] becomes "3,7,9". A null or empty
        // list sends no tagIds key.
        if (tagIds != null && !tagIds.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (Integer id : tagIds) {
                // The builder is empty only before the first id, so a comma goes between ids and
                // never in front.
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            params.put("tagIds", ids.toString());
        }
        return getService().getTeacherList(params);
    }
}
