/*
 * Declares the listener module's HTTP endpoints as a Retrofit service interface; each method
 * returns an ApiCall wrapping a BaseEntity, so a call adapter for ApiCall must be registered.
 * Paths begin with a slash, so they resolve from the base URL's host root. GETs send query
 * parameters, saveProfile and getPrivacyList send JSON bodies, and getUserInfo sends form fields.
 */
package com.ralronex.listener.data.api;

import com.ralronex.common.utils.oss.bean.OssData;
import com.ralronex.listener.data.CourseHoursData;
import com.ralronex.listener.data.ExerciseInfo;
import com.ralronex.listener.data.PagerInfo;
import com.ralronex.listener.data.PrivacyInfo;
import com.ralronex.listener.data.SkillTag;
import com.ralronex.listener.data.User;
import com.ralronex.listener.data.WeekReport;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import app.reactive.ApiCall;

/**
 * The paged methods take page and pageSize as primitive ints, so both query parameters are always
 * sent and are not range-checked on the client.
 */
public interface ListenerApi {
    /**
     * 获取练习记录
     */
    @GET("/listener/getPracticeRecordV2")
    ApiCall<BaseEntity<ExerciseInfo>> getPracticeRecord(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取听课时(完成度)详情
     */
    @GET("/course-completion/detail")
    ApiCall<BaseEntity<CourseHoursData>> getCourseList();

    /**
     * 获取OSS权限
     */
    @GET("/listener/getOssAuthority")
    ApiCall<BaseEntity<OssData>> getOssAuthority();

    /**
     * 保存倾听师的个人信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/listener/V3/saveProfile")
    ApiCall<BaseEntity<Object>> saveProfile(@Body Map<String, Object> params);

    /**
     * 获取常规技能标签
     * :return {List<SkillTag>}
     */
    @GET("/listener/getCommonTags")
    ApiCall<BaseEntity<List<SkillTag>>> getSkillTags();

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("/user/getUserInfo")
    ApiCall<BaseEntity<User>> getUserInfo(@FieldMap Map<String, Object> params);

    /**
     * A null params map makes Retrofit throw instead of sending the request; unlike getUserInfo,
     * the map here is serialized as a JSON body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/app/policy/getPolicyList")
    ApiCall<BaseEntity<List<PrivacyInfo>>> getPrivacyList(@Body Map<String, Object> params);

    /**
     * 关闭练习订单
     */
    @GET("/order/closePracticeOrder")
    ApiCall<BaseEntity<Object>> closeOrder(@Query("orderId") String orderId);

    /**
     * 获取周报告列表
     *
     */
    @GET("/aiReport/getUserWeekReportList")
    ApiCall<BaseEntity<PagerInfo<WeekReport>>> getWeekReportList(@Query("page") int page, @Query("pageSize") int pageSize);
}
