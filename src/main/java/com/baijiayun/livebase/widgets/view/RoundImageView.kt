/*
 * Draws a filled circle behind an image. The circle is a square as tall as the view, centred
 * horizontally, and is painted before the image so the image sits on top. Its colour comes from
 * the circle_background attribute or from setCircleBackgroundColor.
 */
package com.baijiayun.livebase.widgets.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.baijiayun.livebase.R

class RoundImageView : AppCompatImageView {
    private var height: Float = 0F
    private val ratio: Float = 1F
    private lateinit var mPaint: Paint
    private var width: Float = 0.toFloat()
    private lateinit var oval: RectF

    /**
     * Each constructor in the chain calls init, so building through this one runs init three
     * times, and each pass rebuilds the paint and the rectangle.
     */
    constructor(context: Context) : this(context, null) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        val colorId = array.getResourceId(R.styleable.RoundImageView_circle_background, 0)
        array.recycle()

        mPaint = Paint()
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = 2 * 2F
        // A missing or zero resource id falls back to white.
        val color = if (colorId == 0) Color.WHITE else ContextCompat.getColor(context, colorId)
        mPaint.color = color
        oval = RectF()
    }


    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        val h = getHeight().toFloat()
        val w = getWidth().toFloat()

        // For example, a 200 by 100 view gives the rectangle 50,0 to 150,100.
        oval.set(w / 2 - h / 2, h / 2 - h / 2, w / 2 + h / 2, h / 2 + h / 2)//绘制圆形边框的边界
        // Fill style with a full sweep paints a whole disc, and super.onDraw then draws the image
        // over it.
        canvas.drawArc(oval, -90F, 360 * ratio, false, mPaint)//绘制圆形边框
        super.onDraw(canvas)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        this.width = measuredWidth.toFloat()
        height = measuredWidth.toFloat()
    }

    /**
     * Nothing here invalidates the view, so the new colour appears at the next redraw.
     */
    fun setCircleBackgroundColor(@ColorInt color: Int) {
        mPaint.color = color
    }
}
