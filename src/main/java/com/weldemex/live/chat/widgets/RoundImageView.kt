/*
 * Draws a filled black circle, or one in the colour given to setCircleBackgroundColor, behind the
 * image. Its diameter is the view's height, and it is centred in the view. onDraw fills that
 * circle before calling super, so the image is painted on top. Because progress stays at 1, the
 * arc always sweeps a full 360 degrees from the top.
 */
package com.weldemex.live.chat.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

class RoundImageView : AppCompatImageView {
    private lateinit var mPaint: Paint
    private lateinit var oval: RectF
    private val progress: Float = 1.0f
    private var roundWidth = 0f
    private var roundHeight = 0f

    constructor(context: Context) : this(context, null) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attrs: AttributeSet?) {
        mPaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            strokeWidth = 4f
            color = Color.BLACK
        }
        oval = RectF()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        // The radius is half the height, so for a 100×60 view the oval is [20, 0, 80, 60]; a view
        // narrower than it is tall cuts the circle off at the sides.
        val r = height / 2
        oval[width / 2 - r, height / 2 - r, width / 2 + r] = height / 2 + r
        canvas.drawArc(oval, -90f, progress * 360, false, mPaint)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        roundWidth = measuredWidth.toFloat()
        roundHeight = measuredWidth.toFloat()
    }

    /**
     * This only changes the paint, so the new colour shows on the next draw.
     */
    fun setCircleBackgroundColor(@ColorInt color: Int) {
        mPaint.color = color
    }
}
