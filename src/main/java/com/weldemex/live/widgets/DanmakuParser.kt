package com.weldemex.live.widgets

import h20.a_2
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.Danmakus

class DanmakuParser : a_2() {
    /**
     * Always returns a new Danmakus instance.
     */
    override fun e(): IDanmakus {
        return Danmakus()
    }
}
