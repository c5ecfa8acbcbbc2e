/*
 * Declares room-level operations: starting a class, joining and leaving, editing and deleting room
 * properties, reading class and room info, sending custom peer or channel messages, and reporting
 * recording state. Registration of IRoomHandler listeners is inherited from AbsHandlerPool.
 */
package io.agora.agoraeducore.core.context

import io.agora.agoraeducore.core.internal.education.impl.network.HttpBaseRes
import io.agora.agoraeducore.core.internal.education.impl.network.HttpCallback

abstract class RoomContext: AbsHandlerPool<IRoomHandler>() {

    /**
     * This is publicly settable and starts as null. It is separate from getRecordingState, which
     * must return a non-null value.
     */
    var fcrRecordingState: FcrRecordingState? = null
    /**
     * The body is empty, so startClass does nothing and never calls back unless a subclass
     * overrides it.
     */
    open fun startClass(callback: EduContextCallback<Unit>? = null) {}
    abstract fun joinRoom(callback: EduContextCallback<Unit>?)
    abstract fun leaveRoom(callback: EduContextCallback<Unit>? = null)
    abstract fun updateRoomProperties(properties: Map<String, Any>, cause: Map<String, Any>?, callback: EduContextCallback<Unit>? = null)
    abstract fun deleteRoomProperties(keys: List<String>, cause: Map<String, Any>?, callback: EduContextCallback<Unit>? = null)

    abstract fun getRoomProperties(): Map<String, Any>?

    abstract fun getClassInfo(): AgoraEduContextClassInfo

    abstract fun getRoomInfo(): EduContextRoomInfo

    abstract fun sendCustomPeerMessage(message: Map<String, Any?>, toUserUuid: String, isOverWrite: Boolean, callback: HttpCallback<HttpBaseRes<Any>>?)
    abstract fun sendCustomChannelMessage(message: Map<String, Any?>, isOverWrite: Boolean, callback: HttpCallback<HttpBaseRes<Any>>?)

    abstract fun getRecordingState(): FcrRecordingState
}
