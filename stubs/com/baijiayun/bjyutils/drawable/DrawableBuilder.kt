// Stand-in for the live SDK's drawable builder (the live-class SDK is not served): builds a
// GradientDrawable from shape, colours, gradient, corners and stroke (its colour may follow the
// view's selected and enabled states).
package com.baijiayun.bjyutils.drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableBuilder {
    private var shape = GradientDrawable.RECTANGLE
    private var solidColor = 0
    private var gradient = false
    private var startColor = 0
    private var endColor = 0
    private var angle = 0
    private var radius = 0f
    private var radii: FloatArray? = null
    private var strokeWidth = 0
    private var strokeColor = 0
    private var strokeColorSelected: Int? = null
    private var strokeColorDisabled: Int? = null
    private var width = -1
    private var height = -1

    fun rectangle() = apply { shape = GradientDrawable.RECTANGLE }
    fun oval() = apply { shape = GradientDrawable.OVAL }
    fun solidColor(color: Int) = apply { solidColor = color }
    fun gradient(on: Boolean) = apply { gradient = on }
    fun linearGradient() = apply { gradient = true }
    fun gradientColors(start: Int, end: Int) = apply { startColor = start; endColor = end }
    fun angle(angle: Int) = apply { this.angle = angle }
    fun cornerRadius(radius: Int) = apply { this.radius = radius.toFloat() }
    fun cornerRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) = apply {
        radii = intArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            .map { it.toFloat() }.toFloatArray()
    }
    fun topLeftRadius(r: Int) = apply { corner(0, r) }
    fun topRightRadius(r: Int) = apply { corner(2, r) }
    fun strokeWidth(width: Int) = apply { strokeWidth = width }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun strokeColorSelected(color: Int) = apply { strokeColorSelected = color }
    fun strokeColorDisabled(color: Int) = apply { strokeColorDisabled = color }
    fun size(size: Int) = apply { width = size; height = size }

    private fun corner(index: Int, r: Int) {
        val a = radii ?: FloatArray(8) { radius }
        a[index] = r.toFloat(); a[index + 1] = r.toFloat()
        radii = a
    }

    fun build(): Drawable {
        val d = GradientDrawable()
        d.shape = shape
        if (gradient) {
            // Only 90, 180 and 270 get their own direction in this stub, after negatives are
            // folded so that -90 counts as 270; any other angle, 45 included, draws left to right,
            // unlike a gradient angle in Android drawable XML, where each multiple of 45 picks its
            // own direction.
            d.orientation = when (((angle % 360) + 360) % 360) {
                90 -> GradientDrawable.Orientation.BOTTOM_TOP
                180 -> GradientDrawable.Orientation.RIGHT_LEFT
                270 -> GradientDrawable.Orientation.TOP_BOTTOM
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
            d.colors = intArrayOf(startColor, endColor)
        } else {
            d.setColor(solidColor)
        }
        radii?.let { d.cornerRadii = it } ?: run { d.cornerRadius = radius }
        if (strokeWidth > 0 && (strokeColorSelected != null || strokeColorDisabled != null)) {
            val states = mutableListOf<IntArray>()
            val colors = mutableListOf<Int>()
            strokeColorDisabled?.let { states.add(intArrayOf(-android.R.attr.state_enabled)); colors.add(it) }
            strokeColorSelected?.let { states.add(intArrayOf(android.R.attr.state_selected)); colors.add(it) }
            states.add(intArrayOf()); colors.add(strokeColor)
            d.setStroke(strokeWidth, ColorStateList(states.toTypedArray(), colors.toIntArray()))
        } else if (strokeWidth > 0) d.setStroke(strokeWidth, strokeColor)
        if (width >= 0) d.setSize(width, height)
        return d
    }
}
