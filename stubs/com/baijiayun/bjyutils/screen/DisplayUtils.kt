// Stand-in for the live SDK's display helper (the live-class SDK is not served): whether the device
// is a tablet (smallest width of 600dp or more), whether the screen stands upright, its height.
package com.baijiayun.bjyutils.screen

import android.content.Context

object DisplayUtils {
    @JvmStatic
    fun isPad(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT

    @JvmStatic
    fun getScreenHeightPixels(context: Context): Int = context.resources.displayMetrics.heightPixels
}
