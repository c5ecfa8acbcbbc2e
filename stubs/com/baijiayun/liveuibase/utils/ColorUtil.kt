// Stand-in for the live SDK UI's colour helper (the live-class SDK is not served): a steady avatar
// colour (as HSV) for each member number.
package com.baijiayun.liveuibase.utils

object ColorUtil {
    @JvmStatic
    fun getColor(number: String?): FloatArray {
        val hue = Math.floorMod((number ?: "").hashCode(), 360).toFloat()
        return floatArrayOf(hue, 0.45f, 0.85f)
    }
}
