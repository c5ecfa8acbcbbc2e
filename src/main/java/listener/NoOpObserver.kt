package listener

import f20.b_2
import master.flame.danmaku.danmaku.model.BaseDanmaku

/**
 * Empty implementation: both callbacks ignore their arguments, including null.
 */
class NoOpObserver : b_2.a_2() {
    override fun a(value: BaseDanmaku?, flag: Boolean) {}

    override fun b(value: BaseDanmaku?) {}
}
