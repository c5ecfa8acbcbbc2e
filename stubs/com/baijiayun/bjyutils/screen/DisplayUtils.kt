// Stand-in for the live SDK's display helper (the live-class SDK is not served): whether the device
// is a tablet (smallest width of 600dp or more).
package com.baijiayun.bjyutils.screen

import android.content.Context

object DisplayUtils {
    @JvmStatic
    fun isPad(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
