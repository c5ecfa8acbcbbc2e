/*
 * Wraps the drawable held by the parent builder in a RippleDrawable whose ripple color comes from
 * a color state list or a single color. build derives an opaque black mask that follows the
 * content's shape, then applies the radius through the setRadius extension. Set color,
 * colorStateList and radius before calling build.
 */
package com.baijiayun.videoplayer.ui.utils.drawable

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.StateSet
import com.baijiayun.videoplayer.ui.utils.drawable.setRadius as setRadiusCompat

class RippleDrawableBuilder : DrawableWrapperBuilder<RippleDrawableBuilder>() {

  private var colorStateList: ColorStateList? = null
  private var color: Int = 0xFFBA68C8.toInt()
  private var radius: Int = -1

  override fun build(): Drawable {
    // Throws if no drawable was set on the builder before build.
    val current = drawable!!
    // A set colorStateList wins over color; otherwise the single color covers every state through
    // the wildcard entry.
    val colorList = colorStateList ?: ColorStateList(arrayOf(StateSet.WILD_CARD), intArrayOf(color))
    // The mask keeps the shape of the content but is drawn opaque
    val mask = when (current) {
      is DrawableContainer -> current.current
      else -> current
    }!!.let {
      // Shape and gradient drawables are copied from their constant state and mutated, so painting
      // the copy black leaves the visible content's color alone. Any other drawable gets a plain
      // black rectangle as its mask.
      when (it) {
        is ShapeDrawable -> it.constantState?.newDrawable()?.mutate()?.apply { (this as ShapeDrawable).paint.color = Color.BLACK } ?: it
        is GradientDrawable -> it.constantState?.newDrawable()?.mutate()?.apply { (this as GradientDrawable).setColor(Color.BLACK) } ?: it
        else -> ColorDrawable(Color.BLACK)
      }
    }
    val rippleDrawable = RippleDrawable(colorList, current, mask)
    // The radius stays -1 unless radius() was called, and it is passed on as it is.
    rippleDrawable.setRadiusCompat(radius)
    rippleDrawable.invalidateSelf()
    return rippleDrawable
  }

  fun color(color: Int): RippleDrawableBuilder {
    this.color = color
    return this
  }

  fun colorStateList(colorStateList: ColorStateList?) = apply { this.colorStateList = colorStateList }

  fun radius(radius: Int) = apply { this.radius = radius }

}
