package com.baijiayun.liveuibase.liveshow.like

import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

/**
 * Floats a view (a like heart) up its parent along a path: the paths sway left and right at random,
 * and rise higher the more hearts are in the air.
 */
abstract class TCAbstractPathAnimator(protected val mConfig: Config) {
    private val random = Random()

    /** Sizes, rise and timing of the hearts, in pixels and milliseconds. */
    class Config(
        val heartWidth: Int,
        val heartHeight: Int,
        val animLength: Int,
        val swayWidth: Int,
        val animDuration: Long
    )

    abstract fun start(child: View, parent: ViewGroup, xValue: Int)

    /** A path from the parent's bottom upward, by translation of a view that starts at its top. */
    fun createPath(counter: AtomicInteger, parent: View, factor: Int): Path {
        val startY = (parent.height - mConfig.heartHeight).toFloat()
        val rise = (mConfig.animLength * factor + counter.get() * 15).toFloat().coerceAtMost(startY.coerceAtLeast(0f))
        val sway1 = (random.nextInt(mConfig.swayWidth * 2 + 1) - mConfig.swayWidth).toFloat()
        val sway2 = (random.nextInt(mConfig.swayWidth * 2 + 1) - mConfig.swayWidth).toFloat()
        return Path().apply {
            moveTo(0f, startY)
            cubicTo(sway1, startY - rise / 3, sway2, startY - rise * 2 / 3, (sway1 + sway2) / 2, startY - rise)
        }
    }

    /** A tilt between -25 and 25 degrees. */
    fun randomRotation(): Float = random.nextFloat() * 50f - 25f
}
