package com.baijiayun.liveshow.ui.toolbox.reward

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches a window's content view: when the visible part shrinks by more than a quarter the soft
 * keyboard counts as open, when it grows back as closed; the listener hears of each change.
 */
class KeyBoardObserver {
    interface Listener {
        fun onKeyBoardOpen()
        fun onKeyBoardClose()
    }

    private var contentView: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var open = false

    fun observe(contentView: View, listener: Listener) {
        release()
        this.contentView = contentView
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            contentView.getWindowVisibleDisplayFrame(visible)
            val height = contentView.rootView.height
            val nowOpen = height > 0 && height - visible.height() > height / 4
            if (nowOpen != open) {
                open = nowOpen
                if (open) listener.onKeyBoardOpen() else listener.onKeyBoardClose()
            }
        }
        contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun release() {
        layoutListener?.let { contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        contentView = null
    }
}
