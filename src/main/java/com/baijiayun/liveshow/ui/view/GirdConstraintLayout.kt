/*
 * Lays out a grid of selectable text items inside one ConstraintLayout, placing each item by
 * constraints to its neighbours rather than by nested layouts. Item size, text size, column count,
 * spacing and alignment come from styled attributes and can be changed through chainable setters.
 * setData supplies the labels, and build then creates one TextView per label. With left alignment
 * each row grows from the parent's start; with right alignment each row is pinned to the parent's
 * end by its last item, and the earlier items are chained leftwards from it. Tapping an item moves
 * the single selected state to it and reports its index to the listener.
 */
package com.baijiayun.liveshow.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveshow.ui.R

class GirdConstraintLayout(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    /**
     * For RightGravity & LeftGravity scenes
     * rowInterval = item's bottom to top of last row's item
     * columnInterval = gap between neighbouring items in a row
     */
    private var rowInterval = getDp(20)

    private var columnInterval = getDp(20)

    /**
     * Index of the selected item, or -1; it is also the child index, because items are added in
     * list order.
     */
    private var selectedPosition = -1
    private var itemContentList: List<String>? = null
    private var itemTextSize = getDp(12)
    private var itemContentColor: ColorStateList? = null
    private var itemBg: DrawableBuilder? = null
    private var itemWidth = getDp(80)
    private var itemHeight = getDp(28)
    /**
     * Items per row; the layout code takes indices modulo this value, so it must be at least 1.
     */
    private var column: Int = 3
    private var rowGravity = RowGravity.LEFT
    private var actionListener: ((Int) -> Unit)? = null


    init {
        init(context, attrs)
    }

    /**
     * Builds the view for one label and gives it a generated id, so later items can constrain to
     * it.
     */
    private fun generateTextView(index: Int) = TextView(context).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER
        itemContentColor?.let {
            setTextColor(it)
        }
        itemBg?.let {
            background = it.build()
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())
        // index must be within the data list; the only callers are the layout loops over that
        // list.
        text = itemContentList?.get(index)

        if (selectedPosition == index) {
            isSelected = true
        }

        // Deselects the old child and selects the tapped one by child index, then notifies the
        // listener; tapping the already selected item does nothing.
        setOnClickListener {
            if (selectedPosition == index) {
                return@setOnClickListener
            }
            if (selectedPosition != -1) {
                getChildAt(selectedPosition).isSelected = false
            }
            getChildAt(index).isSelected = true
            selectedPosition = index
            actionListener?.invoke(index)
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(
                attrs,
                R.styleable.GirdConstraintLayout
        ).apply {
            // Dimensions are read in pixels as floats, with dp defaults, then truncated to Int.
            val fontSize = 1f * getDp(12)
            itemWidth = getDimension(R.styleable.GirdConstraintLayout_item_width, 1f * getDp(80)).toInt()
            itemHeight = getDimension(R.styleable.GirdConstraintLayout_item_height, 1f * getDp(28)).toInt()
            itemTextSize = getDimension(R.styleable.GirdConstraintLayout_item_text_size, fontSize).toInt()
            //Item字体色选择器
            itemContentColor = ThemeDataUtil.getColorCheckWhite2MainText(context)
            //列数
            column = getInt(R.styleable.GirdConstraintLayout_column, 3)
            //每行距离
            columnInterval = getDimension(R.styleable.GirdConstraintLayout_column_margin, 1f * getDp(20)).toInt()
            //每列距离
            rowInterval = getDimension(R.styleable.GirdConstraintLayout_row_margin, 1f * getDp(20)).toInt()
            //对齐方式 左或者右
            rowGravity = if (getInt(R.styleable.GirdConstraintLayout_row_gravity, 0) == 0) RowGravity.LEFT else RowGravity.RIGHT
            recycle()
        }

        // setData has not run at this point, so itemContentList is null and nothing is laid out;
        // items appear only after build.
        resetLayout()
    }

    /**
     * These setters return this so calls can be chained before build; they affect only items
     * created afterwards.
     */
    fun itemBackground(selectDrawableBuilder: DrawableBuilder): GirdConstraintLayout {
        this.itemBg = selectDrawableBuilder
        return this
    }

    fun initSelected(selectedPosition: Int): GirdConstraintLayout {
        this.selectedPosition = selectedPosition
        return this
    }

    fun interval(
            rowInterval: Int,
            columnInterval: Int
    ): GirdConstraintLayout {
        this.rowInterval = rowInterval
        this.columnInterval = columnInterval
        return this
    }

    fun rowGravity(rowGravity: RowGravity): GirdConstraintLayout {
        this.rowGravity = rowGravity
        return this
    }

    fun setData(list: List<String>): GirdConstraintLayout {
        this.itemContentList = list
        return this
    }


    /**
     * Walks backwards from index down to lastIndex, the row's first index, attaching each item's
     * end to the start of the next item with a columnInterval gap and aligning it vertically to
     * that item. Child index + 1 must already exist, which holds because the row's anchor is added
     * before the walk. With 3 columns and anchor 5, items 4 then 3 are chained.
     */
    private fun recursionRowRightLayout(index: Int, lastIndex: Int) {
        if (index < lastIndex) {
            return
        }

        val horizonChainId = getChildAt(index + 1).id
        getChildAt(index).let { view ->
            val params = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                endToStart = horizonChainId
                topToTop = horizonChainId
                bottomToBottom = horizonChainId
                setMarginEnd(columnInterval)
            }
            view.layoutParams = params
        }
        recursionRowRightLayout(index - 1, lastIndex)
    }

    /**
     * Adds one TextView per list item in list order without removing existing children, so each
     * call appends a further set of items.
     */
    private fun resetLayout() {
        itemContentList?.let {
            for (i in 0 until it.size) {
                if (rowGravity == RowGravity.LEFT) {
                    rowLeftLayout(i)
                } else {
                    rowRightLayout(i, it.size)
                }
            }
            requestLayout()
        }
    }

    fun itemContentColorStateList(selectColorStateList: ColorStateList): GirdConstraintLayout {
        itemContentColor = selectColorStateList
        return this
    }

    /**
     * Not chainable; the new size applies only to items created by a later build.
     */
    fun itemSize(width: Int, height: Int) {
        itemWidth = width
        itemHeight = height
    }

    /**
     * layout for row left
     */
    private fun rowLeftLayout(
            index: Int
    ) {
        val constraint = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
        val view = generateTextView(index)

        // When index % column == 0 a new row starts. The first row's start sits at the parent's
        // top-start corner; each later row's start sits rowInterval below the start of the row
        // above, so with 3 columns item 3 hangs under item 0.
        if (index % column == 0) {
            if (index == 0) {
                constraint.topToTop = LayoutParams.PARENT_ID
                constraint.startToStart = LayoutParams.PARENT_ID
            } else {
                val previousChainTop = getChildAt(index - column).id
                constraint.startToStart = LayoutParams.PARENT_ID
                constraint.topToBottom = previousChainTop
                constraint.topMargin = rowInterval
            }
        } else {
            // Any other item sits columnInterval after the previous item and shares its top and
            // bottom; for example, item 4 follows item 3.
            val previousChainEnd = getChildAt(index - 1).id
            constraint.startToEnd = previousChainEnd
            constraint.topToTop = previousChainEnd
            constraint.bottomToBottom = previousChainEnd
            constraint.setMarginStart(columnInterval)
        }

        view.layoutParams = constraint
        addView(view, constraint)
    }

    enum class RowGravity {
        LEFT, RIGHT
    }

    /**
     * layout for row right
     */
    private fun rowRightLayout(
            index: Int,
            size: Int
    ) {
        val constraint = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
        val view = generateTextView(index)

        // Items that are neither the last of a full row nor the very last item are added
        // unconstrained for now; they are chained in when their row's last item arrives.
        if ((size < column && index != size - 1)
                || (index != size - 1 && index % column != column - 1)) {
            view.layoutParams = constraint
            addView(view, constraint)
        } else {
            // After the first row, the row's last item hangs rowInterval below a row-end item
            // above and shares its end, so short rows stay right-aligned. A full row uses the item
            // one column up; the final short row uses the previous row's end, so with 3 columns
            // and 8 items, item 7 maps to 7 - 8 % 3 = 5.
            if (index - column >= 0) {
                val previousChainId = if ((index + 1) % column == 0) {
                    getChildAt(index - column).id
                } else {
                    getChildAt(index - (index + 1) % column).id
                }

                constraint.topToBottom = previousChainId
                constraint.endToEnd = previousChainId
                constraint.topMargin = rowInterval
            } else {
                constraint.topToTop = LayoutParams.PARENT_ID
                constraint.endToEnd = LayoutParams.PARENT_ID
            }

            view.layoutParams = constraint
            addView(view, constraint)
            // Once the anchor is placed, the rest of its row, back to the row's first index (never
            // below 0), is chained leftwards from it; with 3 columns, anchor 7 chains only item 6.
            recursionRowRightLayout(index - 1, (index - index % column).let {
                if (it >= 0) it else 0
            })
        }
    }

    /**
     * call this function after all setted
     */
    fun build() {
        resetLayout()
    }

    /**
     * reset all item state Enable
     * @param enable boolean status for Enable
     *
     */
    fun enableAll(enable: Boolean) {
        // Applies to every child currently added, including any earlier set left by repeated
        // builds.
        for (i in 0 until childCount) {
            enableItem(i, enable)
        }
    }

    /**
     * reset item state Enable
     * @param index index for item in View's values list
     * @param enable boolean status for Enable
     */
    fun enableItem(index: Int, enable: Boolean) {
        // Every child is a TextView created by generateTextView, and index must be below
        // childCount.
        val child: TextView = getChildAt(index) as TextView
        child.isEnabled = enable
        // Enabling restores the selector colours; disabling sets one fixed colour, so the selected
        // state no longer changes the text colour.
        if (enable)
            child.setTextColor(itemContentColor)
        else
            child.setTextColor(ContextCompat.getColor(context, R.color.bjy_show_setting_button_disabled_color))
    }

    /**
     * Called with the item index after the selection has moved to it, and only for taps on an item
     * that was not already selected.
     */
    fun setItemSelectedListener(action: (Int) -> Unit) {
        actionListener = action
    }
}
