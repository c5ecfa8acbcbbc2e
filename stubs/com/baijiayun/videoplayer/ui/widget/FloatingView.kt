// Stand-in for the player UI library's floating window (not served): holds its content and shows it
// over other apps (an overlay window, which needs the overlay permission) at a size and place, until
// dismissed.
package com.baijiayun.videoplayer.ui.widget

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

class FloatingView(context: Context, contentView: View) : FrameLayout(context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    init {
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun show(width: Int, height: Int, x: Int, y: Int) {
        val params = WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.TOP or Gravity.START
        params.x = x
        params.y = y
        windowManager.addView(this, params)
    }

    fun dismiss() {
        if (isAttachedToWindow) windowManager.removeViewImmediate(this)
    }
}
