// Stand-in for the live SDK UI's theme helper (the live-class SDK is not served): reads a colour
// attribute from the context's theme; the product colour's rounded button background; the text
// colours of a checkable item (white when checked or selected, the main text colour otherwise).
package com.baijiayun.livebase.utils

import android.content.Context
import android.content.res.ColorStateList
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

    /** The product colour when selected, the main text colour otherwise. */
    @JvmStatic
    fun getColorSelectProduct2MainText(context: Context): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(androidx.core.content.ContextCompat.getColor(context, com.baijiayun.livebase.R.color.base_theme_live_product),
            androidx.core.content.ContextCompat.getColor(context, com.baijiayun.livebase.R.color.bjy_base_main_text_color))
    )

    @JvmStatic
    fun getColorCheckWhite2MainText(context: Context): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(android.graphics.Color.WHITE, android.graphics.Color.WHITE,
            androidx.core.content.ContextCompat.getColor(context, com.baijiayun.livebase.R.color.bjy_base_main_text_color))
    )
}
