/*
 * Spaces chat rows 8dp apart and fades the top of the list. onDraw opens an offscreen layer the
 * size of the list before the children are drawn. onDrawOver, after the children, paints a DST_IN
 * gradient over the top itemHeight pixels, which scales existing content's alpha from 0 to full,
 * then restores the layer. The two callbacks share layerId and paint and must run as a pair in
 * that order.
 */
package com.baijiayun.liveshow.ui.chat

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Xfermode
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.kt.getDp

class ChatItemDecoration(
        private val itemHeight: Float,
        val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    /**
     * Transparent at y=0 and opaque at y=itemHeight. With DST_IN, only the gradient's alpha
     * matters, so content at the top edge disappears.
     */
    private val linearGradient = LinearGradient(0f, 0f, 0f, itemHeight, intArrayOf(Color.TRANSPARENT, Color.BLACK), null, Shader.TileMode.CLAMP)
    private val xfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private var layerId = 0


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Applied to every item, the last included.
        outRect.bottom = 8.getDp()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        layerId = c.saveLayer(0f, 0f, parent.width.toFloat(), parent.height.toFloat() - 0, paint, Canvas.ALL_SAVE_FLAG)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        paint.xfermode = xfermode
        paint.shader = linearGradient
        canvas.drawRect(0F, 0F, parent.right.toFloat(), itemHeight, paint)
        // The xfermode is cleared so the paint, reused by saveLayer on the next frame, no longer
        // carries it.
        paint.xfermode = null
        canvas.restoreToCount(layerId)
    }
}
