/*
 * Sends a heart up this layout on each addFavor call. Each call makes a round view, colors it from
 * a fixed cycle and hands it to a path animator that is configured once with the heart size, rise,
 * sway and duration.
 */
package com.baijiayun.liveuibase.liveshow.like

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baijiayun.bjyutils.kt.dp

/** The area that the like hearts float up in: each like sends one heart up. */
class TCHeartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val animator = TCPathAnimator(TCAbstractPathAnimator.Config(24.dp, 24.dp, 200.dp, 20.dp, 2500L))
    private val colors = intArrayOf(0xFFFF3B6B.toInt(), 0xFFFFB800.toInt(), 0xFF1795FF.toInt(), 0xFF33CC99.toInt())
    private var next = 0

    fun addFavor() {
        val heart = ImageView(context)
        // next++ walks the four colors in turn: for example, the sixth heart (next is 5) gets
        // colors[5 % 4], which is the second color.
        heart.setImageDrawable(ShapeDrawable(OvalShape()).apply { paint.color = colors[next++ % colors.size] })
        animator.start(heart, this, 8.dp)
    }
}
