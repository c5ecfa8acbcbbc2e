package com.weldemex.kuozhi.cuour.api;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.bsysdk.bean.StatusBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * What the BSY player screen asks the server: the replay's watch progress (the learn record that
 * api.ApiService.reportLearnRecord sends), a lesson's learning state and a lesson's evaluation.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("api/learn_records")
    Observable<String> reportReplayProgress(@FieldMap Map<String, String> params);

    @GET("api/courses/{courseId}/lessons/{lessonId}/status")
    Observable<StatusBean> getLessonStatus(@Path("courseId") String courseId, @Path("lessonId") String lessonId);

    @FormUrlEncoded
    @POST("api/lesson_evaluations")
    Observable<BaseEntity> submitEvaluation(@FieldMap Map<String, String> params);
}
