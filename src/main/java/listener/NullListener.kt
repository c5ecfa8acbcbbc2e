package listener

import e20.f_2
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku

/**
 * Open base whose callbacks all do nothing; subclasses override only what they need.
 */
open class NullListener : DrawHandler.Callback {
    override fun danmakuShown(value: BaseDanmaku?) {}

    override fun drawingFinished() {}

    override fun updateTimer(value: f_2?) {}
}
