/*
 * A parser that preloads no danmaku: each parse call returns a fresh, empty Danmakus collection
 * for the view to start from.
 */
package com.weldemex.live.widgets

import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

class DanmakuParser : BaseDanmakuParser() {
    /**
     * Always returns a new Danmakus instance.
     */
    override fun parse(): IDanmakus {
        return Danmakus()
    }
}
