// Stand-in for the live UI library's page dots (not in the tree): one dot per page of the paged
// list it is attached to, the current page's selected; hidden for a single page.
package com.baijiayun.liveshow.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.kt.dp

class PageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var recyclerView: RecyclerView? = null
    private var current = 0

    val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = update()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun attachToRecyclerView(recyclerView: RecyclerView, helper: PageScrollHelper) {
        this.recyclerView = recyclerView
        helper.addOnPageChangeListener { page -> select(page) }
        update()
    }

    private fun pages(): Int {
        val rv = recyclerView ?: return 0
        val count = rv.adapter?.itemCount ?: 0
        val pageSize = (rv.layoutManager as? HorizontalPageLayoutManager)?.pageSize ?: return 0
        return (count + pageSize - 1) / pageSize
    }

    private fun update() {
        removeAllViews()
        val pages = pages()
        visibility = if (pages > 1) View.VISIBLE else View.GONE
        for (i in 0 until pages) {
            addView(View(context).apply { background = dot() }, LayoutParams(6.dp, 6.dp).apply { marginStart = 3.dp; marginEnd = 3.dp })
        }
        select(current.coerceAtMost(maxOf(0, pages - 1)))
    }

    private fun select(page: Int) {
        current = page
        for (i in 0 until childCount) getChildAt(i).isSelected = i == page
    }

    private fun dot() = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.WHITE) })
        addState(intArrayOf(), GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0x66FFFFFF) })
    }
}
