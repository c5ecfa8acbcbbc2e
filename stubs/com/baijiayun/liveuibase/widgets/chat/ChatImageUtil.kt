// Stand-in for the live SDK UI's chat image sizing (the live-class SDK is not served): scales a
// size down, keeping its ratio, to fit the bounds.
package com.baijiayun.liveuibase.widgets.chat

object ChatImageUtil {
    @JvmStatic
    fun calculateImageSize(size: IntArray, maxWidth: Int, maxHeight: Int) {
        if (size[0] <= 0 || size[1] <= 0) {
            size[0] = maxWidth; size[1] = maxHeight; return
        }
        val scale = minOf(maxWidth.toFloat() / size[0], maxHeight.toFloat() / size[1], 1f)
        size[0] = (size[0] * scale).toInt()
        size[1] = (size[1] * scale).toInt()
    }
}
