// Stand-in for the live SDK's logger (the live-class SDK is not served): writes to logcat while enabled.
package com.baijiayun.bjyutils.log

import android.util.Log

object LPLogger {
    @JvmField
    var enable = false

    @JvmStatic
    fun e(msg: String?) = e("LPLogger", msg)

    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (enable) Log.e(tag, msg ?: "")
    }

    @JvmStatic
    fun d(msg: String?) = d("LPLogger", msg)

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (enable) Log.d(tag, msg ?: "")
    }
}
