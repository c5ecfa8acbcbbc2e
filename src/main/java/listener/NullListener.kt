/*
 * Open draw-handler callback with empty bodies for shown items, finished drawing and timer
 * updates, so subclasses override only the hooks they need.
 */
package listener

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer

open class NullListener : DrawHandler.Callback {
    override fun danmakuShown(value: BaseDanmaku?) {}

    override fun drawingFinished() {}

    override fun updateTimer(value: DanmakuTimer?) {}
}
