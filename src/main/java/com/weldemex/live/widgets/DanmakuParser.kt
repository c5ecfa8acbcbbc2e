package com.weldemex.live.widgets

import e20.l_2
import f20.f_2
import h20.a_2

class DanmakuParser : a_2() {
    /**
     * Always returns a new f_2 instance.
     */
    override fun e(): l_2 {
        return f_2()
    }
}
