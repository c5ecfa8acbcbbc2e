/*
 * Schedules a delayed check of the local user's connection and asks the server to mark the user
 * online if the local side still looks offline. All state lives in the companion object, so the
 * flags and delay are shared by every caller in the process. setLocalOnLine and setExitRoom record
 * the current connection and room status, and setOnlineStateEnsureDelay changes the default wait.
 * reportOnlineStatus checks the flags both when scheduling and again when the delayed task runs.
 */
package io.agora.agoraeducore.core.internal.framework.impl.managers

import android.os.Handler
import io.agora.agoraeducore.core.AgoraEduCore
import io.agora.agoraeducore.core.internal.base.callback.ThrowableCallback
import io.agora.agoraeducore.core.internal.education.impl.Constants
import io.agora.agoraeducore.core.internal.education.impl.network.CoreRetrofitManager
import io.agora.agoraeducore.core.internal.log.LogX
import io.agora.agoraeducore.core.internal.server.requests.service.UserService
import io.agora.agoraeducore.core.internal.server.struct.response.BaseResponseBody

internal class UserOnlineManager {
    companion object{
        val TAG = "UserOnlineManager"
        private var isExitRoom = false
        private var isLocalOnLine = true
        private var isNeedCheckOnLine = false
        /**
         * Default wait of 3000 ms, used by the three-argument reportOnlineStatus.
         */
        private var onlineStateEnsureDelay: Long = 3000

        fun setLocalOnLine(need: Boolean) {
            isLocalOnLine = need
            LogX.i(TAG, "isLocalOnLine=$isLocalOnLine")
        }

        fun setExitRoom(exitRoom: Boolean) {
            LogX.i(TAG, "isExitRoom=$exitRoom")
            isExitRoom = exitRoom
        }

        fun setCheckOnLine(isCheck:Int){
            // Only the value 1 turns checking on; any other value turns it off.
            isNeedCheckOnLine = isCheck ==1
            LogX.i(TAG, "isNeedCheckOnLine=$isNeedCheckOnLine")
        }

        /***
         * set delay to check the online state of roomUser
         */
        fun setOnlineStateEnsureDelay(delay: Long?) {
            // A null delay keeps the current value.
            delay?.let {
                onlineStateEnsureDelay = it
                LogX.i(TAG, "onlineStateEnsureDelay=${it}")
            }
        }


        /**
         * @param handler the handler that runs the delayed check
         */
        fun reportOnlineStatus(handler: Handler, eduCore: AgoraEduCore, userUuid: String) {
            // Uses the delay set last, or 3000 ms if none was set.
            reportOnlineStatus(handler, eduCore, userUuid, onlineStateEnsureDelay)
        }

        /**
         * 延时检测用户在线状态，本地离线时向服务端上报在线状态，setCheckOnLine(1)时启用
         * @param handler the handler that runs the delayed check
         * @param delayTime 延时时长，到时若本地仍离线且未退出房间，则调用服务端接口
         */
        fun reportOnlineStatus(handler: Handler, eduCore: AgoraEduCore, userUuid: String, delayTime: Long) {
            if (isNeedCheckOnLine && !isExitRoom) {
                LogX.w(TAG, "postDelayed delayTime=$delayTime")
                //设置离线检测
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(
                    {
                        LogX.w(TAG, "isLocalOnLine=$isLocalOnLine || isExitRoom=$isExitRoom")
                        // The flags are read when the task fires. A reconnect or room exit within
                        // the delay therefore stops the report.
                        if (!isLocalOnLine) {
                            if (!isExitRoom) {
                                LogX.w(TAG, "I'm offline , report online")
                                val userService = CoreRetrofitManager.getService(UserService::class.java)
                                val appId = Constants.APPID
                                // With no current room the request is still sent, using an empty
                                // room id.
                                val roomUuid = eduCore.eduRoom?.roomUuid ?: ""
                                CoreRetrofitManager.exc(
                                    userService.reportOnlineStatus(
                                        appId,
                                        roomUuid,
                                        userUuid
                                    ), object : ThrowableCallback<BaseResponseBody> {
                                        // Both outcomes are ignored, so nothing here retries a
                                        // failed report.
                                        override fun onSuccess(res: BaseResponseBody?) {
                                        }

                                        override fun onFailure(throwable: Throwable?) {
                                        }
                                    }
                                )
                            }
                        }else{
                            LogX.i(TAG, "I'm online")
                        }
                    }, delayTime
                )
            }

        }
    }
}
