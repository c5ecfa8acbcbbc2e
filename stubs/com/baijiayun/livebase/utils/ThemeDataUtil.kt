// Stand-in for the live SDK UI's theme helper (the live-class SDK is not served): reads a colour
// attribute from the context's theme; the product colour's rounded button background.
package com.baijiayun.livebase.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue

object ThemeDataUtil {
    @JvmStatic
    fun getColorFromThemeConfigByAttrId(context: Context?, attrId: Int): Int {
        if (context == null) return 0
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attrId, value, true)) value.data else 0
    }

    @JvmStatic
    fun getDrawableProductButtonBg(context: Context): Drawable = GradientDrawable().apply {
        setColor(androidx.core.content.ContextCompat.getColor(context, com.baijiayun.livebase.R.color.base_theme_live_product))
        cornerRadius = 4 * context.resources.displayMetrics.density
    }
}
