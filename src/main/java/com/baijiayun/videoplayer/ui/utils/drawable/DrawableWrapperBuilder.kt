package com.baijiayun.videoplayer.ui.utils.drawable

import android.graphics.drawable.Drawable

/**
 * Base of the builders that wrap one content drawable (the ripple builder draws its ripple over
 * it): keeps the content and returns the concrete builder for chaining.
 */
abstract class DrawableWrapperBuilder<T : DrawableWrapperBuilder<T>> {

  protected var drawable: Drawable? = null

  @Suppress("UNCHECKED_CAST")
  fun drawable(drawable: Drawable?): T {
    this.drawable = drawable
    return this as T
  }

  abstract fun build(): Drawable
}
