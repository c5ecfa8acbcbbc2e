// Stand-in for the live UI library's paged grid layout (not in the tree): items fill pages of
// rows x columns, the pages side by side, scrolled horizontally.
package com.baijiayun.liveshow.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HorizontalPageLayoutManager(private val rows: Int, private val columns: Int) : RecyclerView.LayoutManager() {
    private var offsetX = 0

    val pageSize: Int get() = rows * columns

    val pageCount: Int get() = (itemCount + pageSize - 1) / pageSize

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    private fun maxOffset() = maxOf(0, (pageCount - 1) * width)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) return
        offsetX = offsetX.coerceIn(0, maxOffset())
        val itemWidth = (width - paddingLeft - paddingRight) / columns
        val itemHeight = (height - paddingTop - paddingBottom) / rows
        for (position in 0 until itemCount) {
            val page = position / pageSize
            val index = position % pageSize
            val left = page * width + paddingLeft + (index % columns) * itemWidth - offsetX
            val top = paddingTop + (index / columns) * itemHeight
            val view = recycler.getViewForPosition(position)
            addView(view)
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY))
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight)
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val target = (offsetX + dx).coerceIn(0, maxOffset())
        val consumed = target - offsetX
        offsetX = target
        offsetChildrenHorizontal(-consumed)
        return consumed
    }

    /** The page that the left edge is on. */
    fun currentPage(): Int = if (width == 0) 0 else (offsetX + width / 2) / width

    fun pageOffset(page: Int): Int = page * width - offsetX
}
