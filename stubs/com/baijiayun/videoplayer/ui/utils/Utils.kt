// Stand-in for the player UI library's view helpers (not served): dp to pixels and the screen's size
// (the app's app.util.DensityUtils under the library's names), and rounded clipping of a view's
// outline.
package com.baijiayun.videoplayer.ui.utils

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util.DensityUtils

object Utils {
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = DensityUtils.dip2px(context, dp)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = DensityUtils.getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = DensityUtils.getScreenHeight(context)

    @JvmStatic
    fun setRoundCorner(view: View, radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }
}
