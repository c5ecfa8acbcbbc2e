/*
 * Declares Retrofit endpoints for course data. Each call returns an RxJava Observable of a
 * BaseEntity wrapper, and paths resolve relative to the configured base URL. getVideoList fills
 * the classroomId path segment and sends courseId and the week argument as the "type" query
 * parameter.
 */
package com.ralronex.course.data.api;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.course.data.CourseChapter;
import com.ralronex.course.data.DataItems;
import com.ralronex.course.data.ReciteData;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface CourseApi {
    @GET("api/me/classroom/{classroomId}/newLessons")
    Observable<BaseEntity<DataItems<CourseChapter>>> getVideoList(@Path("classroomId") int classroomId, @Query("courseId") int courseId, @Query("type") String week);

    @GET("honor-api/learncircle/getTmpToken")
    Observable<BaseEntity<Map<String, Object>>> getSOEToken();

    /**
     * The fixed JSON Content-Type means the map is serialized as the request body by the converter
     * configured for Retrofit.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("honor-api/learncircle/getRandDictum")
    Observable<BaseEntity<ReciteData>> getReciteContent(@Body Map<String, Object> param);
}
