/*
 * Holds one process-wide RoomStateListener. Setting it replaces any earlier listener, clear drops
 * it, and readers get null when none is set.
 */
package com.baijiayun.liveshow.ui

object LiveShowCallbackListener {
    /**
     * 进入房间状态监听
     */
    private var roomStateListener: RoomStateListener? = null

    fun clear() {
        roomStateListener = null
    }

    fun getRoomStateListener(): RoomStateListener? = roomStateListener

    fun setRoomStateListener(listener: RoomStateListener) {
        roomStateListener = listener
    }
}
