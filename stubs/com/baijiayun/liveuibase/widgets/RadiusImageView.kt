// Stand-in for the live SDK UI's rounded image view (the live-class SDK is not served): an image view
// that keeps its top corners' radii and clips its picture to them.
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RadiusImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var leftTop = 0
    private var rightTop = 0
    private val clip = Path()

    fun setLeftTopRadius(radius: Int) {
        leftTop = radius
    }

    fun setRightTopRadius(radius: Int) {
        rightTop = radius
    }

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        val l = leftTop.toFloat()
        val r = rightTop.toFloat()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), floatArrayOf(l, l, r, r, 0f, 0f, 0f, 0f), Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
