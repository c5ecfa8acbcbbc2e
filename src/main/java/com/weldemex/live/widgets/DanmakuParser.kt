package com.weldemex.live.widgets

import f20.f_2
import h20.a_2
import master.flame.danmaku.danmaku.model.IDanmakus

class DanmakuParser : a_2() {
    /**
     * Always returns a new f_2 instance.
     */
    override fun e(): IDanmakus {
        return f_2()
    }
}
