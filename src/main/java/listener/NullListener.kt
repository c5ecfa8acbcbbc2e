package listener

import e20.d_2
import e20.f_2
import master.flame.danmaku.controller.DrawHandler

/**
 * Open base whose callbacks all do nothing; subclasses override only what they need.
 */
open class NullListener : DrawHandler.Callback {
    override fun danmakuShown(value: d_2?) {}

    override fun drawingFinished() {}

    override fun updateTimer(value: f_2?) {}
}
