/*
 * Sends room-level requests for one app and room pair: changing the class state, and updating or
 * deleting the room's flexible properties. Each call gets a RoomService from CoreRetrofitManager,
 * builds a request and enqueues it asynchronously. The outcome is turned into one onSuccess or
 * onFailure on an optional EduCallback. Class-state changes go through CoreRetrofitManager's own
 * callback wrapper, which passes errors on as throwables. The property calls instead use
 * TransitiveCallback, which reads the raw Retrofit response itself.
 */
package io.agora.agoraeducore.core.internal.framework.impl.managers

import io.agora.agoraeducore.core.context.AgoraEduContextClassState
import io.agora.agoraeducore.core.internal.base.callback.ThrowableCallback
import io.agora.agoraeducore.core.internal.base.network.BusinessException
import io.agora.agoraeducore.core.internal.education.impl.network.CoreRetrofitManager
import io.agora.agoraeducore.core.internal.framework.data.EduCallback
import io.agora.agoraeducore.core.internal.framework.data.EduError
import io.agora.agoraeducore.core.internal.launch.AgoraEduSDK
import io.agora.agoraeducore.core.internal.server.requests.service.RoomService
import io.agora.agoraeducore.core.internal.server.struct.request.DeleteFlexPropertiesReq
import io.agora.agoraeducore.core.internal.server.struct.request.RoomFlexPropsReq
import io.agora.agoraeducore.core.internal.server.struct.response.BaseResponseBody
import io.agora.agoraeducore.core.internal.server.struct.response.DataResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RoomController(private val appId: String, private val roomUuid: String) {

    /**
     * Looked up on every access, so each request uses the base URL that AgoraEduSDK returns at
     * that moment.
     */
    val roomService: RoomService
        get() = CoreRetrofitManager.instance().getService(AgoraEduSDK.baseUrl(), RoomService::class.java)

    /**
     * Sends state.value as the new state. The callback defaults to null, and in that case the
     * result is dropped.
     */
    fun updateCourseState(state: AgoraEduContextClassState, callback: EduCallback<Unit>? = null) {
        roomService.updateClassState(appId, roomUuid, state.value).enqueue(
            CoreRetrofitManager.Callback(0, object: ThrowableCallback<DataResponseBody<String>> {
                // A success with no body is still reported as a failure, so onSuccess here needs a
                // parsed body.
                override fun onSuccess(body: DataResponseBody<String>?) {
                    body?.let {
                        callback?.onSuccess(Unit)
                    } ?: run {
                        callback?.onFailure(EduError.internalError("response is empty!"))
                    }
                }

                // Exactly one branch calls back. A non-null throwable is handled inside let, and
                // the null case falls to the check below. BusinessException keeps its server code
                // and message, with an empty message if it has none. Any other throwable becomes
                // an internal error that carries its message.
                override fun onFailure(ex: Throwable?) {
                    ex?.let {
                        if (ex is BusinessException) {
                            if (ex.code == 30409100) {   // this error code counts as success
                                callback?.onSuccess(Unit)
                            } else {
                                callback?.onFailure(EduError(ex.code, ex.message ?: ""))
                            }
                        } else {
                            callback?.onFailure(EduError.internalError(ex.message))
                        }
                    }
                    if (ex == null) {
                        callback?.onFailure(EduError.internalError("request failed"))
                    }
                }

            }
        ))
    }

    /**
     * properties holds the values to set, and cause is sent alongside them unchanged.
     * TransitiveCallback judges the outcome.
     */
    fun updateFlexProps(properties: Map<String, Any>,
                        cause: Map<String, Any>?,
                        callback: EduCallback<Unit>?) {
        val req = RoomFlexPropsReq(properties, cause)
        roomService.updateRoomFlexProps(appId, roomUuid, req)
            .enqueue(TransitiveCallback(callback))
    }

    /**
     * Same flow as updateFlexProps, but properties lists the keys to remove instead of values to
     * set.
     */
    fun deleteFlexProps(properties: List<String>,
                        cause: Map<String, Any>?,
                        callback: EduCallback<Unit>?) {
        val req = DeleteFlexPropertiesReq(properties, cause)
        roomService.deleteRoomFlexProperties(appId, roomUuid, req)
            .enqueue(TransitiveCallback(callback))
    }

    /**
     * Maps a raw Retrofit result for calls whose body is BaseResponseBody. A body with code 0 is a
     * success, and a body with any other code fails with that code and msg. A missing body, as
     * Retrofit gives for an HTTP error status, fails with the HTTP status code and message.
     */
    inner class TransitiveCallback(private val callback: EduCallback<Unit>?) : Callback<BaseResponseBody> {

        /**
         * Reached when no HTTP response exists at all, such as when there is no connection.
         */
        override fun onFailure(call: Call<BaseResponseBody>, t: Throwable) {
            callback?.onFailure(EduError.internalError(t.message))
        }

        override fun onResponse(call: Call<BaseResponseBody>, response: Response<BaseResponseBody>) {
            response.body()?.let {
                if (it.code == 0) {
                    callback?.onSuccess(Unit)
                } else {
                    callback?.onFailure(EduError(it.code, it.msg ?: ""))
                }
            } ?: callback?.onFailure(EduError(response.code(), response.message()))
        }
    }
}
