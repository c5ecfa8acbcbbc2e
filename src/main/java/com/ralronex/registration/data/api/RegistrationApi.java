/*
 * Declares Retrofit endpoints for exam registration and mailing addresses: registered and
 * unregistered exam lists, listing, saving and deleting the user's addresses, and choosing the
 * address for an exam entry, each returning an ApiCall around a BaseEntity envelope.
 */
package com.ralronex.registration.data.api;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.registration.data.ReceivingInfo;
import com.ralronex.registration.data.RegisteredData;
import com.ralronex.registration.data.UnregisterData;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.reactive.ApiCall;

public interface RegistrationApi {
    //查询我的已报名考试列表（已报名）
     @GET("/honor-api/ems/getRegisteredExamList")
     ApiCall<BaseEntity<List<RegisteredData>>> getRegisteredExamList();
    //查询我的未报名考试列表（未报名）
     @GET("/honor-api/ems/getUnregisteredExamList")
     ApiCall<BaseEntity<List<UnregisterData>>> getUnregisteredExamList();

    //邮寄地址选择接口
    @GET("/honor-api/ems/updateMailAddress")
    ApiCall<BaseEntity<Object>> postAddress(@Query("id") String id,@Query("addressId") String addressId);


    //获取邮寄地址列表接口
    @POST("/honor-api/user/address/list")
    ApiCall<BaseEntity<List<ReceivingInfo>>> myAddressList();

    //保存邮寄地址接口
    @POST("/honor-api/user/address/save")
    @Headers(value = "Content-Type: application/json;charset=UTF-8")
    ApiCall<BaseEntity<Object>> addAddress(@Body Map<String,Object> body);

    //删除邮寄地址接口
    @POST("/honor-api/user/address/delete/{id}")
    ApiCall<BaseEntity<Object>> deleteAddress(@Path("id") String id);

}
