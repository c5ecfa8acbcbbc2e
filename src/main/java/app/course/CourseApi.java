package app.course;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.pickmedia.AppConfig;
import app.reactive.ApiCall;

/**
 * The course video page's requests: the course, a chapter video's play token and the study
 * record of chapter changes.
 */
public class CourseApi {

    private ApiService getService() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public ApiCall<BaseEntity<CourseBean>> getCourseDetail(String goodsId) {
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
        map.put("position", String.valueOf(toPosition));
        return getService().saveCourseLearn(map);
    }
}
