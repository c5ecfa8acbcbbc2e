// Stand-in for the live UI library's page snapper (not in the tree): when a paged list stops
// scrolling it settles on the nearest page and tells its listener which page shows.
package com.baijiayun.liveshow.ui.view

import androidx.recyclerview.widget.RecyclerView

class PageScrollHelper {
    fun interface OnPageChangeListener {
        fun onPageChange(page: Int)
    }

    private var recyclerView: RecyclerView? = null
    private val listeners = ArrayList<OnPageChangeListener>()

    fun setUpRecycleView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val manager = rv.layoutManager as? HorizontalPageLayoutManager ?: return
                val page = manager.currentPage()
                val dx = manager.pageOffset(page)
                if (dx != 0) rv.smoothScrollBy(dx, 0) else listeners.forEach { it.onPageChange(page) }
            }
        })
    }

    fun addOnPageChangeListener(listener: OnPageChangeListener) {
        listeners.add(listener)
    }
}
