/*
 * Keeps one process-wide table of room handlers keyed by room uuid, with at most one handler per
 * room, that can be emptied with release.
 */
package io.agora.agoraeducore.core.internal.state

import java.util.concurrent.ConcurrentHashMap

object FCRHandlerManager {
    var roomHandlerMap = ConcurrentHashMap<String, FCRRoomHandler>()

    /**
     * 添加房间状态监听
     */
    fun addRoomHandlerListener(roomUuid: String, roomHandler: FCRRoomHandler) {
        roomHandlerMap.remove(roomUuid)
        roomHandlerMap[roomUuid] = roomHandler
    }

    /**
     * 移除房间状态监听
     */
    fun removeRoomHandlerListener(roomUuid: String) {
        roomHandlerMap.remove(roomUuid)
    }

    fun removeRoomHandlerListener(roomHandler: FCRRoomHandler) {
        // Every entry whose handler equals the given one is removed, so a handler registered for
        // several rooms leaves all of them; ConcurrentHashMap allows removal during this
        // iteration.
        roomHandlerMap.forEach {
            if (it.value == roomHandler) {
                roomHandlerMap.remove(it.key)
            }
        }
    }

    fun release() {
        roomHandlerMap.clear()
    }
}
