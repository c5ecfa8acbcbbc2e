/*
 * Restyles the time options of the red packet publish window for the live show look. Each option
 * gets a 28dp tall layout and a rounded 1dp outline. The outline takes a show-specific color when
 * the option is selected and the base stroke color otherwise. The option text takes its colors
 * from the theme's select state list.
 */
package com.baijiayun.liveshow.ui.toolbox.more.redpacket

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPublishWindow

class LiveShowRedPacketPublishWindow constructor(context: Context) : RedPacketPublishWindow(context) {
    /**
     * Both states share 14dp corners and a 1dp stroke, so changing the selection changes only the
     * outline color, not the shape.
     */
    override fun getTimeSelBg(): Drawable {
        return StateListDrawableBuilder()
                .selected(
                        DrawableBuilder()
                                .strokeColor(ContextCompat.getColor(context, com.baijiayun.liveshow.ui.R.color.bjy_base_show_selected_color))
                                .strokeWidth(1.dp)
                                .cornerRadius(14.dp)
                                .build()
                ).normal(
                        DrawableBuilder()
                                .cornerRadius(14.dp)
                                .strokeColor(ContextCompat.getColor(context, com.baijiayun.liveuibase.R.color.base_bg_stroke))
                                .strokeWidth(1.dp)
                                .build()
                ).build()
    }

    override fun getTimeSelLayoutParams(oldLayoutParams: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        // Changes and returns the params that were passed in, so width and every other field keep
        // their values and only the height becomes 28dp.
        oldLayoutParams.height = 28.dp
        return oldLayoutParams
    }

    override fun getTimeSelTextBg(): ColorStateList {
        return ThemeDataUtil.getColorSelectProduct2MainText(context)
    }
}
