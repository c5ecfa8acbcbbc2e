// Stand-in for the live SDK UI's theme helper (the live-class SDK is not served): reads a colour
// attribute from the context's theme.
package com.baijiayun.livebase.utils

import android.content.Context
import android.util.TypedValue

object ThemeDataUtil {
    @JvmStatic
    fun getColorFromThemeConfigByAttrId(context: Context?, attrId: Int): Int {
        if (context == null) return 0
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attrId, value, true)) value.data else 0
    }
}
