/*
 * Sets a view's visibility from a boolean, hiding it with GONE when false.
 */
package io.agora.agoraeducore.core.utils

import android.view.View

class SkinViewUtils{

    fun setViewInVisible(view: View, visible: Boolean) {
        view.visibility = when (visible) {
            // Here true yields INVISIBLE rather than VISIBLE, so the view stays hidden but keeps
            // its layout space.
            true -> View.INVISIBLE
            else -> View.GONE
        }
    }

    fun setViewVisible(view: View, visible: Boolean) {
        view.visibility = when (visible) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }
}
