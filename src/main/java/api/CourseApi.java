package api;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.gensee.vod.bean.PointBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * What the replay room asks the server: the lesson's share link (the mini program's code) and the
 * recording's points; the same calls as ApiService.getQrCodeUnlimit and listShortLearnLessons.
 */
public interface CourseApi {
    @GET("api/mp/qrCode/unlimit")
    Observable<BaseEntity<String>> getQrCodeUnlimit(@QueryMap Map<String, String> params);

    @GET("/api/short_learn/{courseId}/get_lists/{lessonId}")
    Observable<PointBean> getVideoPoints(@Path("courseId") String courseId, @Path("lessonId") String lessonId);
}
