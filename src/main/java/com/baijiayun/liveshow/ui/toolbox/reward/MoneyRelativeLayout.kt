/*
 * Lays out a grid of same-size amount tiles from a list of MoneyModel entries. Preset entries
 * become non-editable tiles that act as buttons, and a custom entry becomes a numeric field.
 * addMoneyItems sizes the tiles and gaps from the layout's measured size, then places each child
 * relative to the one before it or the one above it. lastSelectedPosition keeps one child selected
 * at a time, and each selection reports a value and a position to the ItemSelectedListener.
 * notifyKeyBoardOpen and notifyKeyBoardClose attach and detach the custom field's watcher, so
 * typed amounts are reported only while the keyboard is open.
 */
package com.baijiayun.liveshow.ui.toolbox.reward

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.videoplayer.ui.utils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.liveshow.ui.R

class MoneyRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Starts at 80dp, but initChildMargin overwrites it when the columns do not fit, and later
     * calls start from the shrunk size.
     */
    private var childWidth = 80.dp
    private var childHeight = 64.dp

    /**
     * first is the horizontal gap between tiles and second is the vertical gap, both set by
     * initChildMargin.
     */
    private var marginPair: Pair<Int, Int> = Pair(0, 0)

    private val moneyList = arrayListOf<MoneyModel>()

    /**
     * Index of the selected child, or -1 when none is selected.
     */
    private var lastSelectedPosition = -1
    private var customEditText: EditText? = null

    private val customWatcher : TextWatcher = object : SimpleTextWatcher(){
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Reports position moneyList.size - 1, which is the custom field only when the custom
            // item is last; empty text reports 0.
            itemSelectedListener?.itemSelected(if (TextUtils.isEmpty(s)) 0.0f else s.toString().toFloat(), moneyList.size - 1)
        }
    }

    private var itemSelectedListener: ItemSelectedListener? = null

    /**
     * Reports focus only for the custom field, not for the layout or the preset tiles.
     */
    override fun hasFocus(): Boolean {
        return customEditText?.hasFocus() == true
    }

    /**
     * Removes the watcher first so later text changes are not reported, then clears focus and
     * hides the keyboard.
     */
    fun notifyKeyBoardClose() {
        customEditText?.let {
            it.removeTextChangedListener(customWatcher)
            if (it.hasFocus()) {
                clearEditFocus(it)
            }
        }

    }

    fun notifyKeyBoardOpen() {
        // The custom field is taken to be the last child, so the previous selection is cleared
        // only when it is another tile.
        if (lastSelectedPosition != -1 && lastSelectedPosition != childCount - 1) {
            getChildAt(lastSelectedPosition).isSelected = false
        }
        customEditText?.isSelected = true
        lastSelectedPosition = childCount - 1

        customEditText?.let {
            this.requestFocus()
            // Reports the current custom amount right away, before the watcher is attached, so
            // switching back to a filled field updates the listener without any typing.
            itemSelectedListener?.itemSelected(if (it.text.isEmpty()) 0.0f else it.text.toString().toFloat(), moneyList.size - 1)
            it.addTextChangedListener(customWatcher)
        }
    }

    private fun clearEditFocus(v: View) {
        v.clearFocus()
        if (v is EditText) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun setItemSelectedListener(listener: ItemSelectedListener) {
        itemSelectedListener = listener
    }

    /**
     * Ceiling division, for example 7 items in 3 columns gives 7 / 3 = 2 plus 1, so 3 rows.
     */
    private fun getRows(num: Int, span: Int): Int {
        return if (num % span == 0) {
            num / span
        } else {
            num / span + 1
        }
    }

    fun addMoneyItems(lists: List<MoneyModel>, column: Int) {
        moneyList.clear()
        moneyList.addAll(lists)
        removeAllViews()
        val rows = getRows(lists.size, column)
        // Reads measuredWidth and measuredHeight, so the layout should be measured before this
        // call; otherwise the tiles shrink toward zero.
        initChildMargin(column, rows)
        val itemIterator = lists.iterator()
        // itemIndex is raised before use, so it runs from 0, and rowIndex is 1-based: with 3
        // columns, indices 0 to 2 are row 1 and 3 to 5 are row 2.
        var itemIndex = -1
        var rowIndex = 0
        while (itemIterator.hasNext()) {
            val item = itemIterator.next()
            itemIndex++
            if (itemIndex % column == 0) {
                rowIndex++
            }
            val itemEdt = if (item.isCustom) {
                getCustomEditText(item, itemIndex)
            } else {
                getClickEditText(item, itemIndex)
            }
            // The relative rules in layoutItem refer to sibling ids, so each child needs a unique
            // id.
            itemEdt.id = View.generateViewId()
            // the tag holds the row number, layoutItem uses it to tell whether a child starts a new row
            itemEdt.tag = rowIndex
            itemEdt.gravity = Gravity.CENTER
            // Children are added in list order after removeAllViews, so each child index equals
            // itemIndex.
            layoutItem(itemEdt, itemIndex, column)
        }
    }

    /**
     * A preset tile is a non-focusable EditText with no input type, so tapping it selects it and
     * does not open a keyboard.
     */
    private fun getClickEditText(item: MoneyModel, itemIndex: Int): EditText {
        val editText = EditText(context)
        editText.background = getSelectBackground()
        editText.setText(item.description)
        editText.setTextColor(ContextCompat.getColor(context, R.color.live_white))
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        setEditAvailable(editText, false)
        editText.setOnClickListener {
            if (editText.isSelected) return@setOnClickListener
            // Expects a custom item in the list, because customEditText is dereferenced with !!;
            // clearing its focus also hides the keyboard.
            if (customEditText!!.hasFocus()) {
                clearEditFocus(customEditText!!)
            }
            editText.isSelected = true
            if (lastSelectedPosition != -1) {
                getChildAt(lastSelectedPosition).isSelected = false
            }
            lastSelectedPosition = itemIndex
            itemSelectedListener?.itemSelected(item.value, itemIndex)
        }
        return editText
    }

    /**
     * The field is kept in customEditText for the keyboard and focus methods, so only the last
     * custom item in a list stays reachable.
     */
    private fun getCustomEditText(item: MoneyModel, itemIndex: Int): EditText {
        customEditText = EditText(context)
        customEditText!!.background = getSelectBackground()
        customEditText!!.hint = ""
        customEditText!!.setHintTextColor(Color.parseColor(""))
        customEditText!!.setTextColor(ContextCompat.getColor(customEditText!!.context, R.color.live_white))
        customEditText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        setEditAvailable(customEditText!!, true)
        customEditText!!.setOnClickListener(null)
        customEditText!!.filters = arrayOf<InputFilter>(MoneyValueFilter())
        return customEditText!!
    }

    /**
     * Editable fields get focus in touch mode and number input; others get TYPE_NULL so no
     * keyboard is raised.
     */
    private fun setEditAvailable(editText: EditText, available: Boolean) {
        editText.isFocusable = available
        editText.isFocusableInTouchMode = available
        if (available) {
            editText.inputType = EditorInfo.TYPE_NUMBER_FLAG_DECIMAL
            editText.setRawInputType(EditorInfo.TYPE_CLASS_NUMBER)
        } else {
            editText.inputType = EditorInfo.TYPE_NULL
        }
    }

    /**
     * Tile looks follow the view's selected state: outlined with a 1dp stroke when normal, filled
     * without a stroke when selected.
     */
    private fun getSelectBackground(): StateListDrawable {
        return StateListDrawableBuilder()
                .normal(DrawableBuilder()
                        .solidColor(Color.parseColor(""))
                        .strokeColor(Color.parseColor(""))
                        .strokeWidth(1.dp)
                        .cornerRadius(6.dp)
                        .build())
                .selected(DrawableBuilder()
                        .solidColor(Color.parseColor(""))
                        .cornerRadius(6.dp)
                        .build())
                .build()
    }

    /**
     * The first child is pinned to the top-start with both gaps. A child in the same row goes to
     * the end of its predecessor. A child that starts a new row goes below the child one span
     * earlier.
     */
    private fun layoutItem(editText: EditText, childIndex: Int, span: Int) {
        val params = LayoutParams(childWidth, childHeight)
        if (childIndex > 0) {
            val preView = getChildAt(childIndex - 1)
            if (preView.tag == editText.tag) {
                params.marginStart = marginPair.first
                params.addRule(END_OF, preView.id)
                params.addRule(ALIGN_TOP, preView.id)
            } else {
                // Row starts only fall on multiples of span, so childIndex - span is at least 0;
                // with span 3, child 3 sits below child 0.
                val topView = getChildAt(childIndex - span)
                params.topMargin = marginPair.second
                params.addRule(BELOW, topView.id)
                params.addRule(ALIGN_START, topView.id)
            }
        } else {
            params.marginStart = marginPair.first
            params.topMargin = marginPair.second
            params.addRule(ALIGN_PARENT_TOP)
            params.addRule(ALIGN_PARENT_START)
        }
        addView(editText, params)
    }

    /**
     * When the columns do not fit, each tile gets an equal share of the width with no gap;
     * otherwise the spare width is split into column + 1 equal gaps. For example, width 400 with 3
     * columns of 80 leaves 160, so each gap is 40. Height is handled the same way per row.
     */
    private fun initChildMargin(column: Int, row: Int) {
        val layoutWidth = measuredWidth
        val layoutHeight = measuredHeight
        val needWidth = column * childWidth
        val needHeight = row * childHeight
        var horizontalMargin = 0
        var verticalMargin = 0
        if (needWidth >= layoutWidth) {
            childWidth = layoutWidth / column
        } else {
            horizontalMargin = (layoutWidth - needWidth) / (column + 1)
        }
        if (needHeight >= layoutHeight) {
            childHeight = layoutHeight / row
        } else {
            verticalMargin = (layoutHeight - needHeight) / (row + 1)
        }
        marginPair = horizontalMargin to verticalMargin
    }

    /**
     * value is the preset amount or the parsed custom text; position is the child index.
     */
    interface ItemSelectedListener {
        fun itemSelected(value: Float, position: Int)
    }

    /**
     * description is the tile text, value is reported when the tile is clicked, and isCustom turns
     * the entry into the editable field.
     */
    data class MoneyModel(val description: String, val value: Float, val isCustom: Boolean = false)
}
