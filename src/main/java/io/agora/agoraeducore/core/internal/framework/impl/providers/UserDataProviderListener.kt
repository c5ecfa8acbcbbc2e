/*
 * Defines the callbacks through which user and stream changes are reported: user join, leave and
 * update, single and batched user property changes, and stream join, leave and update. Seven
 * members have no body, so an implementer must supply them; onUserPropertiesListUpdated alone has
 * an empty default.
 */
package io.agora.agoraeducore.core.internal.framework.impl.providers

import io.agora.agoraeducore.core.context.AgoraEduContextStreamInfo
import io.agora.agoraeducore.core.context.AgoraEduContextUserInfo
import io.agora.agoraeducore.core.context.EduContextUserLeftReason
import io.agora.agoraeducore.core.context.user.FcrEventBatch
import io.agora.agoraeducore.core.context.user.FcrUserPropertiesEvent

interface UserDataProviderListener {
    fun onUserJoined(userInfo: AgoraEduContextUserInfo)

    /**
     * operator and reason are nullable, so implementers must handle a leave reported without
     * either of them.
     */
    fun onUserLeft(userInfo: AgoraEduContextUserInfo,
    operator: AgoraEduContextUserInfo?,
    reason: EduContextUserLeftReason?)

    fun onUserUpdated(userInfo: AgoraEduContextUserInfo,
    operator: AgoraEduContextUserInfo?)

    fun onUserPropertiesUpdated(
        changeProperties:Map<String, Any>,
        modifiedUserInfo: AgoraEduContextUserInfo,
        ts:Int, // 操作时间戳
        ttl:Int, // 存活时长
        mode:String, // 用户属性模式
        cause:Map<String, Any>?, // 用户自定义的属性
        operatorInfo: AgoraEduContextUserInfo?
    )

    /**
     * Implementers that don't override this get the empty body, so batched property updates are
     * ignored for them.
     */
    fun onUserPropertiesListUpdated(
        set:List<FcrUserPropertiesEvent>,
        del:FcrEventBatch,
        ts:Int, // 操作时间戳
        ttl:Int, // 存活时长
        mode:String, // 用户属性模式
        cause:Map<String, Any>?, // 用户自定义的属性
        operatorInfo: AgoraEduContextUserInfo?,
    ) {

    }

    fun onStreamJoined(streamInfo: AgoraEduContextStreamInfo)

    fun onStreamLeft(
        streamInfo: AgoraEduContextStreamInfo,
        operator: AgoraEduContextUserInfo?)

    fun onStreamUpdated(
        streamInfo: AgoraEduContextStreamInfo,
        operatorInfo: AgoraEduContextUserInfo?)
}
