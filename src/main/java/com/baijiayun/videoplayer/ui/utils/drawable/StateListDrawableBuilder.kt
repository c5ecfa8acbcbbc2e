/*
 * Collects one drawable per view state and turns them into a StateListDrawable whose entry order
 * decides which drawable shows. The normal drawable defaults to transparent, and any state left
 * null is simply not added.
 */
package com.baijiayun.videoplayer.ui.utils.drawable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

class StateListDrawableBuilder {

  private var normal: Drawable = ColorDrawable(Color.TRANSPARENT)
  private var pressed: Drawable? = null
  private var disabled: Drawable? = null
  private var selected: Drawable? = null

  /**
   * StateListDrawable uses the first entry that matches, so a view that is both pressed and
   * selected shows the pressed drawable. The wildcard entry goes last so that it only catches
   * views that no earlier entry matched.
   */
  private fun setupStateListDrawable(stateListDrawable: StateListDrawable) {
    if (pressed != null) stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressed)
    // The negated attribute matches when the view is not enabled.
    if (disabled != null) stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabled)
    if (selected != null) stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selected)
    stateListDrawable.addState(StateSet.WILD_CARD, normal)
  }

  /**
   * Each call makes a new StateListDrawable, but it reuses the same Drawable instances held by the
   * builder.
   */
  fun build(): StateListDrawable {
    val stateListDrawable = StateListDrawable()
    setupStateListDrawable(stateListDrawable)
    return stateListDrawable
  }

  fun disabled(disabled: Drawable?) = apply { this.disabled = disabled }

  fun normal(normal: Drawable) = apply { this.normal = normal }

  fun pressed(pressed: Drawable?)= apply { this.pressed = pressed }

  fun selected(selected: Drawable?)= apply { this.selected = selected }

}
