/*
 * Declares the host-side API for widgets: creating them from configs, sending them messages,
 * switching them active or inactive, and observing activity, messages and sync frames. Observers
 * are added and removed against a widget id, so the same id must be passed to both calls.
 * Completion callbacks default to null, so callers may ignore the result.
 */
package io.agora.agoraeducore.extensions.widgets

import io.agora.agoraeducore.core.context.EduContextCallback
import io.agora.agoraeducore.core.internal.framework.impl.managers.AgoraWidgetActiveObserver
import io.agora.agoraeducore.core.internal.framework.impl.managers.AgoraWidgetRoomPropsUpdateReq
import io.agora.agoraeducore.core.internal.framework.impl.managers.FCRWidgetSyncFrameObserver
import io.agora.agoraeducore.extensions.widgets.bean.AgoraWidgetConfig
import io.agora.agoraeducore.extensions.widgets.bean.AgoraWidgetFrame
import io.agora.agoraeducore.extensions.widgets.bean.AgoraWidgetMessageObserver

interface AgoraWidgetContext {

    /**
     * Returns null when no widget can be made from the config.
     */
    fun create(config: AgoraWidgetConfig) : AgoraBaseWidget?

    fun sendMessageToWidget(message: String, widgetId: String)

    /**
     * Overload for payloads that are not strings; how they are sent is up to the implementation.
     */
    fun sendMessageToWidget(message: Any, widgetId: String)

    fun getWidgetConfigs(): List<AgoraWidgetConfig>

    fun setWidgetActive(widgetId: String,
                        req: AgoraWidgetRoomPropsUpdateReq,
                        completion: EduContextCallback<Unit>? = null)
    /**
     * Takes the parts of a room properties request as separate arguments, each optional.
     */
    fun setWidgetActive(widgetId: String,
                        name: String? = null,
                        properties: Map<String, Any>? = null,
                        syncFrame: AgoraWidgetFrame? = null,
                        completion: EduContextCallback<Unit>? = null)
    /**
     * local defaults to false.
     */
    fun setWidgetInActive(widgetId: String, local: Boolean = false, completion: EduContextCallback<Unit>? = null)

    fun getWidgetConfig(widgetId: String): AgoraWidgetConfig?

    fun addWidgetActiveObserver(observer: AgoraWidgetActiveObserver, widgetId: String)
    fun removeWidgetActiveObserver(observer: AgoraWidgetActiveObserver, widgetId: String)

    fun getWidgetActive(widgetId: String) : Boolean
    fun isWidgetActive(widgetId: String) : Boolean
    /**
     * Gives the active flag of each widget, keyed by widget id.
     */
    fun getAllWidgetActive(): Map<String, Boolean>

    fun addWidgetMessageObserver(observer: AgoraWidgetMessageObserver, widgetId: String)
    fun removeWidgetMessageObserver(observer: AgoraWidgetMessageObserver, widgetId: String)

    fun addWidgetSyncFrameObserver(observer: FCRWidgetSyncFrameObserver, widgetId: String)
    fun removeWidgetSyncFrameObserver(observer: FCRWidgetSyncFrameObserver, widgetId: String)
    fun getWidgetSyncFrame(widgetId: String): AgoraWidgetFrame?
    fun updateSyncFrame(frame: AgoraWidgetFrame, widgetId: String, completion: EduContextCallback<Unit>? = null)

}
