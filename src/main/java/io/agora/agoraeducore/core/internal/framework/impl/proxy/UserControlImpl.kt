/*
 * Sends one room's user-management requests to the server through Retrofit services obtained from
 * CoreRetrofitManager; the appId and roomUuid given at construction are passed into every call.
 * Most operations build a request body and enqueue an asynchronous call, then hand the outcome to
 * one of two inner callback adapters. The adapters route the HTTP status and body through
 * handleResponse or handleResponse2. Those methods reduce the outcome to a single onSuccess(Unit)
 * or onFailure(EduError) on the caller's optional EduCallback. The instance holds no mutable
 * state, so calls do not depend on each other's order.
 */
package io.agora.agoraeducore.core.internal.framework.impl.proxy

import io.agora.agoraeducore.core.internal.edu.common.bean.ResponseBody
import io.agora.agoraeducore.core.internal.edu.common.bean.handsup.HandsDownBody
import io.agora.agoraeducore.core.internal.edu.common.bean.handsup.HandsupBody
import io.agora.agoraeducore.core.internal.education.impl.network.CoreRetrofitManager
import io.agora.agoraeducore.core.internal.education.impl.network.HttpBaseRes
import io.agora.agoraeducore.core.internal.framework.data.EduCallback
import io.agora.agoraeducore.core.internal.framework.data.EduError
import io.agora.agoraeducore.core.internal.framework.proxy.UserControl
import io.agora.agoraeducore.core.internal.framework.utils.GsonUtil
import io.agora.agoraeducore.core.internal.server.requests.service.HandsUpService
import io.agora.agoraeducore.core.internal.server.requests.service.UserService
import io.agora.agoraeducore.core.internal.server.struct.request.CarouselRequest
import io.agora.agoraeducore.core.internal.server.struct.request.CoHostRequest
import io.agora.agoraeducore.core.internal.server.struct.request.DeleteFlexPropertiesReq
import io.agora.agoraeducore.core.internal.server.struct.request.KickDirtyBody
import io.agora.agoraeducore.core.internal.server.struct.request.KickRequest
import io.agora.agoraeducore.core.internal.server.struct.request.RewardItem
import io.agora.agoraeducore.core.internal.server.struct.request.RewardRequest
import io.agora.agoraeducore.core.internal.server.struct.request.UpdateFlexPropertiesReq
import io.agora.agoraeducore.core.internal.server.struct.response.BaseResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * appId and roomUuid never change after construction and go into every request's path, so one
 * instance serves exactly one room.
 */
class UserControlImpl(
        private val appId: String,
        private val roomUuid: String
) : UserControl {

    /**
     * Adapts Retrofit callbacks for endpoints returning BaseResponseBody; with a null callback the
     * request is still sent but its outcome is dropped.
     */
    inner class UserControlDefaultCallback(private val callback: EduCallback<Unit>? = null) :
            Callback<BaseResponseBody> {

        override fun onResponse(call: Call<BaseResponseBody>, response: Response<BaseResponseBody>) {
            handleResponse(response, callback)
        }

        override fun onFailure(call: Call<BaseResponseBody>, t: Throwable) {
            // A transport failure with no HTTP response becomes a custom-message error built from
            // the throwable's message, which may be null.
            callback?.onFailure(EduError.customMsgError(t.message))
        }
    }

    /**
     * Counterpart of the default adapter for endpoints returning ResponseBody<Int>, used by the
     * hands-up service calls.
     */
    inner class UserControlIntCallback(private val callback: EduCallback<Unit>? = null) :
            Callback<ResponseBody<Int>> {

        override fun onResponse(call: Call<ResponseBody<Int>>, response: Response<ResponseBody<Int>>) {
            handleResponse2(response, callback)
        }

        override fun onFailure(call: Call<ResponseBody<Int>>, t: Throwable) {
            callback?.onFailure(EduError.customMsgError(t.message))
        }
    }

    /**
     * Success needs both a status accepted by CoreRetrofitManager.isSuccessful and a non-null
     * parsed body; an accepted status with an empty body becomes a failure with HTTP_UNKNOW_CODE.
     * On a rejected status, an error body such as 403 with code X and message Y becomes
     * EduError(X, Y, 403).
     */
    fun handleResponse(response: Response<BaseResponseBody>, callback: EduCallback<Unit>? = null) {

        val body = response.body()
        if (CoreRetrofitManager.isSuccessful(response.code())) {
            if (body == null) {
                callback?.onFailure(EduError(CoreRetrofitManager.HTTP_UNKNOW_CODE, "Server Error( data is null)", response.code()))
            } else {
                callback?.onSuccess(Unit)
            }
        } else {
            // Prefer the server's error payload; fall back to the response body when it can't be parsed
            try {
                // string() consumes the error body stream, so it can be read only once; any
                // exception from reading or from Gson parsing is swallowed and falls through to
                // the body-based error below.
                val errorBodyStr = response.errorBody()?.string()
                if (errorBodyStr != null) {
                    val httpBaseRes = GsonUtil.gson.fromJson(errorBodyStr, HttpBaseRes::class.java)
                    callback?.onFailure(
                        EduError(
                            httpBaseRes.code,
                            httpBaseRes.message,
                            response.code()
                        )
                    )
                    return
                }
            } catch (e: Exception) {
            }

            // Reached when there is no error body or it could not be parsed; a null msg in the
            // body is reported as an empty string.
            if (body == null) {
                callback?.onFailure(EduError(CoreRetrofitManager.HTTP_UNKNOW_CODE, "Server Error( data is null)", response.code()))
            } else {
                callback?.onFailure(EduError(body.code, body.msg ?: "", response.code()))
            }
        }
    }

    /**
     * Same decision logic as handleResponse but for ResponseBody<Int>; the Int payload is
     * discarded and success reports Unit.
     */
    fun handleResponse2(response: Response<ResponseBody<Int>>, callback: EduCallback<Unit>? = null) {

        val body = response.body()
        if (CoreRetrofitManager.isSuccessful(response.code())) {
            if (body == null) {
                callback?.onFailure(EduError(CoreRetrofitManager.HTTP_UNKNOW_CODE, "Server Error( data is null)", response.code()))
            } else {
                callback?.onSuccess(Unit)
            }
        } else {
            // Prefer the server's error payload; fall back to the response body when it can't be parsed
            try {
                val errorBodyStr = response.errorBody()?.string()
                if (errorBodyStr != null) {
                    val httpBaseRes = GsonUtil.gson.fromJson(errorBodyStr, HttpBaseRes::class.java)
                    callback?.onFailure(
                        EduError(
                            httpBaseRes.code,
                            httpBaseRes.message,
                            response.code()
                        )
                    )
                    return
                }
            } catch (e: Exception) {
            }

            if (body == null) {
                callback?.onFailure(EduError(CoreRetrofitManager.HTTP_UNKNOW_CODE, "Server Error( data is null)", response.code()))
            } else {
                callback?.onFailure(EduError(body.code, body.msg ?: "", response.code()))
            }
        }
    }

    override fun grantCustomPermission(
            userUuids: MutableList<String>,
            flag: Boolean,
            callback: EduCallback<Unit>?
    ) {
    }

    override fun deleteFlexProperties(
            userUuid: String,
            keyPath: MutableList<String>,
            cause: MutableMap<String, Any>?,
            callback: EduCallback<Unit>?
    ) {
        // keyPath names the property paths to remove, and cause travels with them in the same
        // request body.
        CoreRetrofitManager.getService(UserService::class.java).deleteUserFlexProperties(appId,
                roomUuid, userUuid, DeleteFlexPropertiesReq(keyPath, cause)).enqueue(
                UserControlDefaultCallback(
                        callback
                )
        )
    }

    override fun grantCoHost(
            userUuid: String,
            availability: Boolean,
            callback: EduCallback<Unit>?
    ) {
        val request = CoHostRequest(userUuid)
        val userControlCallback = UserControlDefaultCallback(callback)
        // The same CoHostRequest goes to the start or end endpoint. Because of the safe call, a
        // null Call from the service sends nothing and never invokes the callback.
        if (availability) {
            CoreRetrofitManager.getService(UserService::class.java).startCoHost(appId,
                roomUuid, request)?.enqueue(userControlCallback)
        } else {
            CoreRetrofitManager.getService(UserService::class.java).endCoHost(appId,
                roomUuid, request)?.enqueue(userControlCallback)
        }
    }

    override fun setHandsUpEnable(enable: Boolean, callback: EduCallback<Unit>?) {
        // The boolean is sent as 1 for enabled and 0 for disabled.
        CoreRetrofitManager.getService(UserService::class.java)
                .enableHandsUp(appId, roomUuid, if (enable) 1 else 0)
                .enqueue(UserControlDefaultCallback(callback))
    }

    override fun kickOut(userUuid: String, ban: Boolean, callback: EduCallback<Unit>?) {
        // With ban, the body carries 1 and 24L * 60 * 60 = 86400, the number of seconds in a day;
        // without ban both fields are 0.
        val request = KickRequest(KickDirtyBody(
            if (ban) 1 else 0,
            if (ban) 24L * 60 * 60 else 0
        ))
        CoreRetrofitManager.getService(UserService::class.java)
            .kickOut(appId, roomUuid, userUuid, request)
            .enqueue(UserControlDefaultCallback(callback))
    }

    override fun handsUp(callback: EduCallback<Unit>?) {
        // Hands-up endpoints answer with ResponseBody<Int>, hence the Int adapter here and in the
        // two methods below.
        CoreRetrofitManager.getService(HandsUpService::class.java)
                .applyHandsUp(appId, roomUuid)
                .enqueue(UserControlIntCallback(callback))
    }

    override fun handsDown(callback: EduCallback<Unit>?, requestId: String?) {
        // requestId is sent as the body's toUserUuid and may be null.
        val body = HandsDownBody()
        body.toUserUuid = requestId
        CoreRetrofitManager.getService(HandsUpService::class.java)
            .applyHandsDown(appId, roomUuid, body)
            .enqueue(UserControlIntCallback(callback))
    }

    override fun handsWave(duration: Int, cause: Map<String, Any>?, callback: EduCallback<Unit>?) {
        // duration goes into the body's constructor and cause is attached unchanged as its
        // payload.
        val body = HandsupBody(duration)
        body.payload = cause
        CoreRetrofitManager.getService(HandsUpService::class.java)
            .applyHandsWave(appId, roomUuid, body)
            .enqueue(UserControlIntCallback(callback))
    }

    override fun updateFlexProperties(
        userUuid: String,
        properties: MutableMap<String, Any>,
        cause: MutableMap<String, Any>?,
        callback: EduCallback<Unit>?
    ) {
        // properties and cause are wrapped together in one UpdateFlexPropertiesReq for the given
        // user.
        CoreRetrofitManager.getService(UserService::class.java)
            .updateUserFlexProperties(appId, roomUuid, userUuid, UpdateFlexPropertiesReq(properties, cause))
            .enqueue(UserControlDefaultCallback(callback))
    }

    /**
     * As with grantCoHost, a null Call means no request is made and the callback never fires.
     */
    override fun removeAllCosHosts(callback: EduCallback<Unit>?) {
        CoreRetrofitManager.getService(UserService::class.java)
            .endAllCoHosts(appId, roomUuid)?.enqueue(UserControlDefaultCallback(callback))
    }

    override fun reward(
        userUuids: MutableList<String>,
        rewardCount: Int,
        callback: EduCallback<Unit>?
    ) {
        // Builds one RewardItem per uuid, all with the same count. For example, ["a","b"] with 2
        // gives two items each worth 2. Duplicate uuids yield duplicate items, and an empty list
        // still sends a request with no items.
        val items = mutableListOf<RewardItem>()
        for (userUuid in userUuids) {
            items.add(RewardItem(userUuid, rewardCount))
        }
        CoreRetrofitManager.getService(UserService::class.java)
            .reward(appId, roomUuid, RewardRequest(items))
            .enqueue(UserControlDefaultCallback(callback))
    }

    override fun startCarousel(
        windowWidth: Int,
        windowHeight: Int,
        cornerRadius: Int,
        gap: Int,
        callback: EduCallback<Unit>?
    ) {
        // The window size, corner radius and gap are passed into the request unchanged.
        val request = CarouselRequest(windowWidth, windowHeight, cornerRadius, gap)
        CoreRetrofitManager.getService(UserService::class.java).startCarousel(appId, roomUuid,
            request)?.enqueue(UserControlDefaultCallback(callback))
    }

    override fun stopCarousel(callback: EduCallback<Unit>?) {
        // A null Call from stopCarousel likewise skips both the request and the callback.
        CoreRetrofitManager.getService(UserService::class.java)
            .stopCarousel(appId, roomUuid)?.enqueue(UserControlDefaultCallback(callback))
    }
}
