/*
 * Base for widgets that live in a container view and talk to the host through a widget callback.
 * Incoming room and user property updates and deletions are stored in widgetInfo. Outgoing
 * messages, property changes and sync frame updates are forwarded to widgetCallback with the
 * widget itself as sender. Each outgoing call is skipped while the callback is null, so
 * setPropertiesCallback must come first. release clears the container, info and callback, after
 * which all these calls do nothing.
 */
package io.agora.agoraeducore.extensions.widgets

import android.view.ViewGroup
import io.agora.agoraeducore.core.AgoraEduCore
import io.agora.agoraeducore.core.context.EduContextCallback
import io.agora.agoraeducore.core.internal.framework.data.EduBaseUserInfo
import io.agora.agoraeducore.extensions.widgets.bean.AgoraWidgetCallback
import io.agora.agoraeducore.extensions.widgets.bean.AgoraWidgetFrame
import io.agora.agoraeducore.extensions.widgets.bean.AgoraWidgetInfo
import io.agora.agoraeducore.extensions.widgets.bean.AgoraWidgetRoomInfo
import io.agora.agoraeducore.extensions.widgets.bean.AgoraWidgetUserInfo

/**
 * 业务Widget基类
 */
abstract class AgoraBaseWidget{

    open val TAG = "AgoraBaseWidget"

    // 容器view
    var container: ViewGroup? = null

    fun setPropertiesCallback(callback: AgoraWidgetCallback) {
        this.widgetCallback = callback
    }

    // 初始化
    open fun init(container: ViewGroup) {
        this.container = container
    }

    // 更新房间信息
    open fun onRoomInfoUpdated(info: AgoraWidgetRoomInfo) {
        // Does nothing until the host assigns widgetInfo.
        this.widgetInfo?.setRoomInfo(info)
    }
    open fun onLocalUserInfoUpdated(info: AgoraWidgetUserInfo) {
        this.widgetInfo?.setLocalUserInfo(info)
    }
    open fun onWidgetRoomPropertiesUpdated(properties: Map<String, Any>,
                                           cause: Map<String, Any>?,
                                           keys: List<String>, operator:EduBaseUserInfo?) {
        // The whole properties map is stored; cause, keys and operator are not used here.
        this.widgetInfo?.setRoomProperties(properties)
    }
    open fun onWidgetRoomPropertiesDeleted(properties: Map<String, Any>,
                                           cause: Map<String, Any>?,
                                           keys: List<String>) {
        // Deletion stores the given map exactly as an update does, so a subclass that needs the
        // deleted keys must override this.
        this.widgetInfo?.setRoomProperties(properties)
    }

    open fun onWidgetUserPropertiesUpdated(properties: Map<String, Any>,
                                           cause: Map<String, Any>?, keys: List<String>) {
        // User property changes are stored as the local user's properties.
        this.widgetInfo?.setLocalUserProperties(properties)
    }
    open fun onWidgetUserPropertiesDeleted(properties: Map<String, Any>,
                                           cause: Map<String, Any>?, keys: List<String>) {
        this.widgetInfo?.setLocalUserProperties(properties)
    }

    open fun onMessageReceived(message: String) {}

    open fun onReceiveWidgetMessage(message: AgoraWidgetMessage) {}
    open fun sendWidgetMessage(message: AgoraWidgetMessage) {
        // Sending loops straight back into this widget's own onReceiveWidgetMessage; nothing
        // reaches the host unless a subclass overrides one of the two.
        onReceiveWidgetMessage(message)
    }

    fun sendMessage(message: String) {
        widgetCallback?.onWidgetSendMessage(this, message)
    }

    fun updateRoomProperties(properties: Map<String, Any>, cause: Map<String, Any>,
                             completion: EduContextCallback<Unit>? = null) {
        widgetCallback?.onWidgetUpdateRoomProperties(this, properties, cause, completion)
    }

    fun deleteRoomProperties(keys: List<String>, cause: Map<String, Any>,
                             completion: EduContextCallback<Unit>? = null) {
        widgetCallback?.onWidgetDeleteRoomProperties(this, keys, cause, completion)
    }

    fun updateUserProperties(properties: Map<String, Any>, cause: Map<String, Any>,
                             completion: EduContextCallback<Unit>? = null) {
        widgetCallback?.onWidgetUpdateUserProperties(this, properties, cause, completion)
    }

    fun deleteUserProperties(keys: List<String>, cause: Map<String, Any>, completion: EduContextCallback<Unit>? = null) {
        widgetCallback?.onWidgetDeleteUserProperties(this, keys, cause, completion)
    }

    open var onReceiveMessageForWidget: ((message: AgoraWidgetMessage) -> Unit)? = null

    open fun onSyncFrameUpdated(frame: AgoraWidgetFrame) {}

    fun updateSyncFrame(frame: AgoraWidgetFrame, completion: EduContextCallback<Unit>? = null) {
        widgetCallback?.onWidgetUpdateSyncFrame(this, frame, completion)
    }

    open fun release() {
        // Subclasses that override release should call super so these references are dropped.
        this.container = null
        this.widgetInfo = null
        this.widgetCallback = null
    }

    var widgetInfo: AgoraWidgetInfo? = null

    var widgetCallback: AgoraWidgetCallback? = null
    /**
     * Not cleared by release.
     */
    var eduCore: AgoraEduCore? = null
}
