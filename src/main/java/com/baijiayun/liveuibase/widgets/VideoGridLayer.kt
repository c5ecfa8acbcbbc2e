/*
 * Arranges one to four child views into a fixed tiled grid that fills this view: one child takes
 * the whole area, two sit side by side, three form a full-height left tile with two stacked tiles
 * on the right, and four form a two-by-two grid. onMeasure gives each child an exact spec for its
 * tile size, and onLayout places the children using the same half-width and half-height
 * arithmetic, so any change to one case must be made in both methods. With zero or more than four
 * children, neither method measures or positions any child.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VideoGridLayer : FrameLayout {

    @JvmOverloads
    constructor(
            context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attr, defStyleAttr)

    constructor(
            context: Context, attr: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attr, defStyleAttr, defStyleRes)

    /**
     * Child coordinates are relative to this view, so edges come from the width (right - left) and
     * height (bottom - top), not from left and top themselves. Tile sizes are halves of the full
     * width or height, with no padding subtracted.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        //画布四周边距
        val insidePaddingTop = paddingTop
        // This is the inner bottom edge, not a padding amount. For example, a height of 600 with
        // paddingBottom 0 gives 600.
        val insidePaddingBottom = bottom - top - paddingBottom
        val insidePaddingLeft = paddingStart
        val insidePaddingRight = right - left - paddingEnd
        //设置view
        when (childCount) {
            1 -> getChildAt(0).layout(insidePaddingLeft, insidePaddingTop, insidePaddingRight, insidePaddingBottom)
            2 ->
                repeat(childCount) {
                    val childIndex = it
                    // index % 2 picks the column. With a width of 1000, child 0 spans 0..500 and
                    // child 1 spans 500..1000. Integer division means an odd width such as 1001
                    // still gives 500-wide tiles.
                    val childLeftPos = insidePaddingLeft + (childIndex % 2) * ((right - left) / 2)
                    getChildAt(childIndex).apply {
                        layout(childLeftPos, insidePaddingTop,
                                childLeftPos + (right - left) / 2, insidePaddingBottom)
                    }
                }
            3 ->
                //左边一个占满高度；右边上下两个
                repeat(childCount) {
                    val i = it
                    if (i == 0) {
                        getChildAt(0).layout(insidePaddingLeft, insidePaddingTop,
                                insidePaddingLeft + (right - left) / 2, insidePaddingBottom)
                    } else {
                        val c = insidePaddingLeft + (right - left) / 2
                        // i / 2 picks the row on the right side. With a height of 600, i = 1 gives
                        // 0..300 and i = 2 gives 300..600.
                        val childTopPos = insidePaddingTop + (i / 2) * ((bottom - top) / 2)
                        getChildAt(i).layout(c, childTopPos,
                                c + (right - left) / 2, childTopPos + (bottom - top) / 2)
                    }
                }
            4 ->
                //4个view，2排2列
                // 0  1
                // 2  3
                repeat(childCount) {
                    getChildAt(it).apply {
                        // Index 3 gives row 1, column 1. At 1000x600 with no padding, that child
                        // is laid out at (500, 300, 1000, 600).
                        val childRowIndex = it / 2
                        val childColIndex = it % 2
                        //view宽度 = (右边 - 左边) / 2
                        val childWidth = (right - left) / 2
                        //view高度 = (下方 - 上方) / 2
                        val childHeight = (bottom - top) / 2
                        //view左边位置 = padding宽度 + view宽度 * view列
                        val childLeftPos = insidePaddingLeft + childWidth * childColIndex
                        //view顶部位置 = padding上宽度 + view高度 * view行
                        val childTopPos = insidePaddingTop + childHeight * childRowIndex
                        layout(childLeftPos, childTopPos, childLeftPos + childWidth, childTopPos + childHeight)
                    }
                }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec size is taken whatever the spec mode is, so this view always reports the size
        // it was offered.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)

        when (childCount) {
            1 -> {
                val widthSizeChild = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
                val heightSizeChild = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
                // A single child gets an exact spec for the full size, which matches its full-area
                // layout.
                getChildAt(0).measure(widthSizeChild, heightSizeChild)
            }
            2 -> {
                val widthSizeChild = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.EXACTLY)
                val heightSizeChild = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
                repeat(childCount) {
                    getChildAt(it).measure(widthSizeChild, heightSizeChild)
                }
            }
            3 -> {
                val widthSizeChild = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.EXACTLY)
                val heightSizeChild = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
                // Only child 0 gets the full height. Children 1 and 2 get half of it, which
                // matches their stacked tiles in onLayout.
                val heightSizeChild2 = MeasureSpec.makeMeasureSpec(heightSize / 2, MeasureSpec.EXACTLY)
                repeat(childCount) {
                    val childIndex = it
                    getChildAt(childIndex).apply {
                        if (childIndex == 0) measure(widthSizeChild, heightSizeChild)
                        else measure(widthSizeChild, heightSizeChild2)
                    }
                }
            }
            4 -> {
                //图片的宽高为父容器的宽高一半
                val widthSizeChild = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.EXACTLY)
                val heightSizeChild = MeasureSpec.makeMeasureSpec(heightSize / 2, MeasureSpec.EXACTLY)
                repeat(childCount) {
                    getChildAt(it).measure(widthSizeChild, heightSizeChild)
                }
            }
        }
    }
}
