/*
 * A loading indicator that inflates the shared loading layout into itself and only appears after a
 * delay. setLoading(true) posts a runnable that makes the view visible one second later.
 * setLoading(false), or a direct call to hide(), cancels that pending runnable and hides the view,
 * so a load that ends within the second never shows the indicator.
 */
package com.weldemex.live.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldemex.commonlib.R

class LayoutLoadingView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.ktc_dialog_load_layout, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.ktc_dialog_load_layout, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.ktc_dialog_load_layout, this)
    }

    private val showRunnable = Runnable { showView(this) }

    private fun showView(loadingView: LayoutLoadingView) {
        loadingView.visibility = View.VISIBLE
    }

    fun hide() {
        // The pending show is cancelled first; otherwise a show posted earlier could fire after
        // this and make the view visible again.
        removeCallbacks(showRunnable)
        visibility = View.GONE
    }

    // The view only appears when loading lasts longer than one second
    fun setLoading(start: Boolean) {
        if (start) {
            postDelayed(showRunnable, 1000L)
        } else hide()
    }
}
