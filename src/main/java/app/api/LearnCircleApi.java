/*
 * Declares the learning-circle HTTP endpoints as a Retrofit service interface, one method per
 * request, each returning an ApiCall typed by the reply it expects. Most replies are wrapped in
 * BaseEntity, and the list endpoints return ListPage2 pages, while hasPublishCircle and
 * getClassroomStyle decode the body without that wrapper. GET methods send their arguments as
 * query parameters, and the header-annotated POSTs send a Map as a JSON body.
 */
package app.api;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.reactive.ApiCall;

public interface LearnCircleApi {

    @GET("/api/bc/myClassrooms")
    ApiCall<BaseEntity<List<BcClass>>> getMyClassrooms();

    @GET("/api/qb/myClassrooms")
    ApiCall<BaseEntity<List<BcClass>>> getQbMyClassrooms();

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path,
     * while paths starting with "/" resolve from the host root; the int id is written into the
     * path as text.
     */
    @GET("api/classroom/{id}")
    ApiCall<BaseEntity<AgreementInfo>> getClassroom(@Path("id") int id);


    /**
     * Pages by a string key rather than a page number. Retrofit leaves out a query parameter whose
     * String value is null, so a null lastCircleId sends no key at all.
     */
    @GET("/honor-api/learncircle/getCircleList")
    ApiCall<BaseEntity<ListPage2<CircleItem>>> getCircleList(
            @Query("classId") int classId,
            @Query("lastCircleId") String lastCircleId,
            @Query("pageSize") int pageSize,
            @Query("onlyMine") int onlyMine);

    @GET("/honor-api/learncircle/message/getUnReadCount")
    ApiCall<BaseEntity<UnreadMsgCount>> getUnReadCount();

    @GET("/honor-api/learnmorning/getUserNoticeType")
    ApiCall<BaseEntity<List<NoticeChannelStatus>>> getUserNoticeType();

    /**
     * The reply is decoded into a bare JsonObject rather than a BaseEntity, so callers read its
     * fields themselves.
     */
    @GET("/honor-api/learncircle/getUserHaveCircle")
    ApiCall<JsonObject> hasPublishCircle(
            @Query("turnId") int turnId,
            @Query("targetId") int targetId,
            @Query("lessonId") int lessonId,
            @Query("taskDay") String taskDay,
            @Query("circleType") int circleType);

    /**
     * The body decodes straight into ClassroomStyle, with no BaseEntity envelope around it.
     */
    @GET("/api/appStyle/getClassroomStyle")
    ApiCall<ClassroomStyle> getClassroomStyle(@Query("classroomId") int classroomId);

    /**
     * Unlike getCircleList and the comment lists, this one pages by page number.
     */
    @GET("/honor-api/learncircle/message/getUnReadMessage")
    ApiCall<BaseEntity<ListPage2<UnreadMessage>>> getUnReadMsgList(
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    @GET("/honor-api/learnmorning/saveOrUpdateTime")
    ApiCall<BaseEntity<ListPage2<CommentItem>>> settingMorningNotify(
            @Query("noticeTime") String time,
            @Query("classId") int classId,
            @Query("turnId") int turnId);

    @GET("/honor-api/learncommen/get-dictum")
    ApiCall<BaseEntity<Map<String, String>>> getDictum();

    /**
     * The Map body is serialised by the converter configured on the Retrofit instance, and the
     * header marks it as UTF-8 JSON; the same pairing is used by the other Map-body POSTs.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/honor-api/learncommen/get-learn-comment")
    ApiCall<BaseEntity<LearnInfo>> getLearnComment(@Body Map<String, Object> params);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/honor-api/learncommen/save-learn-times")
    ApiCall<BaseEntity<Object>> saveLearnTimes(@Body Map<String, Object> params);

    @GET("/honor-api/learncircle/getCircleCommentList")
    ApiCall<BaseEntity<ListPage2<CommentItem>>> getCircleCommentList(
            @Query("circleId") int circleId,
            @Query("lastCircleCommentId") String lastCircleCommentId,
            @Query("pageSize") int pageSize);

    @GET("/honor-api/learncircle/getMineCircleCommentList")
    ApiCall<BaseEntity<ListPage2<CommentItem>>> getMineCircleCommentList(
            @Query("lastCircleCommentId") String lastCircleCommentId,
            @Query("pageSize") int pageSize);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/honor-api/learncircle/sendCircleComment")
    ApiCall<BaseEntity<Object>> sendCircleComment(@Body Map<String, Object> params);


    @GET("/honor-api/learncircle/setCirclePraise")
    ApiCall<BaseEntity<Object>> setCirclePraise(
            @Query("circleId") int circleId,
            @Query("praiseStatus") int praiseStatus);

    @GET("/honor-api/learncircle/delteCircleComment")
    ApiCall<BaseEntity<Object>> deleteCircleComment(@Query("circleCommentId") int circleCommentId);

    @GET("/honor-api/learncircle/delteCircle")
    ApiCall<BaseEntity<Object>> deleteCircle(@Query("circleId") int circleId);

    @GET("/honor-api/learncircle/complaintCircle")
    ApiCall<BaseEntity<Object>> complaintCircle(
            @Query("complaintType") int complaintType,
            @Query("complaintId") int complaintId,
            @Query("content") String content);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/honor-api/learncircle/uploadInfo")
    ApiCall<BaseEntity<Object>> uploadFile(@Body Map<String, Object> params);

    /**
     * messageIds is one query value, so any set of ids has to be packed into that single string by
     * the caller.
     */
    @GET("/honor-api/learncircle/message/userReadMessage")
    ApiCall<BaseEntity<UnreadMsgCount>> userReadMessage(
            @Query("userId") String userId,
            @Query("messageIds") String messageIds);

    @GET("/honor-api/learncircle/getCircleInfo")
    ApiCall<BaseEntity<CircleItem>> getCircleInfo(@Query("circleId") int circleId);

    /**
     * Like getClassroom, this path has no leading slash and resolves relative to the base URL's
     * path; timestamp goes out as a long query value.
     */
    @GET("api/liveCourses")
    ApiCall<BaseEntity<IxveTra>> getLatelyLive(
            @Query("source") int source,
            @Query("timestamp") long timestamp);

    /**
     * A POST that carries neither a body nor parameters.
     */
    @POST("/api/courses/evaluateLists")
    ApiCall<BaseEntity<HomeData>> getEvaluateLists();

    @GET("/honor-api/learnmorning/getMorningTaskInfo")
    ApiCall<BaseEntity<MorningInfo>> getMorningTaskInfo(@Query("classId") int classId, @Query("turnId") int turnId);

    /**
     * Although this is a POST, both arguments travel as query parameters rather than in a body;
     * the reply has the same type as getUserNoticeType.
     */
    @POST("/honor-api/learnmorning/changeNoticeType")
    ApiCall<BaseEntity<List<NoticeChannelStatus>>> modifyMorningChannelStatus(
            @Query("noticeTypeId") int noticeTypeId, @Query("noticeStatus") int noticeStatus);

    @GET("/api/bc/turnModules")
    ApiCall<BaseEntity<TurnDetail>> getTurnModules(@Query("turnId") int turnId, @Query("classroomId") int classroomId);
}
