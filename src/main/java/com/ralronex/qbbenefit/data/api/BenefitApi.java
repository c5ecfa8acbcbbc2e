/*
 * Declares the appointment endpoints as a Retrofit service interface, split between user-side
 * paths under /v1/appointment/user and provider-side paths under /v1/appointment/provider. Each
 * method returns an ApiCall of a BaseEntity, so a call adapter for ApiCall must be registered with
 * the Retrofit instance. Every POST except getServiceTimeConfig takes a free-form Map as its body,
 * leaving the keys to callers and the server, while GETs that take arguments pass them as int
 * query parameters. getServiceTimeConfig is a POST with no parameters, so Retrofit sends it with
 * an empty body.
 */
package com.ralronex.qbbenefit.data.api;

import com.ralronex.qbbenefit.data.AppointmentInfo;
import com.ralronex.qbbenefit.data.BoardInfo;
import com.ralronex.qbbenefit.data.ConfigDayItem;
import com.ralronex.qbbenefit.data.PageInfo;
import com.ralronex.qbbenefit.data.ProviderCalender;
import com.ralronex.qbbenefit.data.ProviderServiceState;
import com.ralronex.qbbenefit.data.ServiceTimeConfig;
import com.ralronex.qbbenefit.data.StudentReservedInfo;
import com.ralronex.qbbenefit.data.ZixunInfo;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import app.reactive.ApiCall;

/**
 * A null body map makes Retrofit throw when the call is built instead of sending a request. The
 * int query parameters zixunId and publicStatus are primitives, so they are always sent, and their
 * values are not checked on the client.
 */
public interface BenefitApi {

    //获取老师可预约时间
    @POST("/v1/appointment/user/config/list")
    ApiCall<BaseEntity<List<ConfigDayItem>>> getTeacherReserveTimes(
            @Body Map<String, Object> params
    );

    //执行预约咨询老师
    @POST("/v1/appointment/user/savePubliCappointment")
    ApiCall<BaseEntity<Object>> doReserveTeacher(
            @Body Map<String, Object> params
    );

    //获取用户预约信息
    @POST("/v1/appointment/user/getZxPrebookList")
    ApiCall<BaseEntity<StudentReservedInfo>> getStudentReservedInfo(
            @Body Map<String, Object> params
    );

    //获取咨询预约老师列表
    @POST("/v1/appointment/user/getZxTeacherList")
    ApiCall<BaseEntity<PageInfo>> getTeacherList(
            @Body Map<String, Object> params
    );

    //获取预约信息详情
    @GET("/v1/appointment/user/getZixunInfo")
    ApiCall<BaseEntity<ZixunInfo>> getZixunInfo(
            @Query("zixunId") int zixunId
    );

    //老师设置可预约时间列表
    @POST("/v1/appointment/provider/config/list")
    ApiCall<BaseEntity<List<ServiceTimeConfig>>> getServiceTimeConfig();

    //老师设置保存可预约时间
    @POST("/v1/appointment/provider/config/save")
    ApiCall<BaseEntity<Object>> setServiceTimeConfig(
        @Body Map<String, Object> params
    );

    //获取老师服务状态
    @GET("/v1/appointment/provider/getPublicStatus")
    ApiCall<BaseEntity<ProviderServiceState>> providerSState();

    //设置服务状态
    @GET("/v1/appointment/provider/setPublicStatus")
    ApiCall<BaseEntity<Object>> setProviderSState(@Query("publicStatus") int publicStatus);


    //老师公告栏状态
    @GET("/v1/appointment/provider/getPublicBoard")
    ApiCall<BaseEntity<BoardInfo>> getBoardInfo();

    //保存协议点击状态
    @POST("/v1/appointment/provider/saveZxPopupAgree")
    ApiCall<BaseEntity<BoardInfo>> saveAgreementClick(@Body Map<String, Object> params);

    //获取咨询师日历
    @POST("/v1/appointment/provider/calender")
    ApiCall<BaseEntity<ProviderCalender>> getProviderCalender(@Body Map<String, Object> params);

    //咨询师获取预约详情
    @POST("/v1/appointment/provider/getTeacherDayPretime")
    ApiCall<BaseEntity<List<AppointmentInfo>>> getAppointments(@Body Map<String, Object> params);

    //取消预约
    @GET("/v1/appointment/user/canclePubliCappointment")
    ApiCall<BaseEntity<Object>> cancelReserve(@Query("zixunId") int zixunId);
}
