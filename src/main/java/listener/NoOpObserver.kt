/*
 * Cache-stuffer proxy whose drawing-preparation and resource-release hooks do nothing.
 */
package listener

import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

class NoOpObserver : BaseCacheStuffer.Proxy() {
    override fun prepareDrawing(value: BaseDanmaku?, flag: Boolean) {}

    override fun releaseResource(value: BaseDanmaku?) {}
}
