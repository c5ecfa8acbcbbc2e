// Stand-in for the live SDK UI's loading progress bar (the live-class SDK is not served): a
// horizontal bar that writes its percentage over itself, in colours the room's partner may set.
package com.baijiayun.liveuibase.widgets.loading

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar

class LoadingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    private val descPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 12 * context.resources.displayMetrics.scaledDensity
    }

    val descColor: Int get() = descPaint.color

    init {
        max = 100
        isIndeterminate = false
    }

    fun setDescColor(color: Int) {
        descPaint.color = color
        invalidate()
    }

    fun setProgressBarColor(color: Int) {
        progressTintList = ColorStateList.valueOf(color)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText("$progress%", width / 2f, height / 2f - (descPaint.ascent() + descPaint.descent()) / 2, descPaint)
    }
}
