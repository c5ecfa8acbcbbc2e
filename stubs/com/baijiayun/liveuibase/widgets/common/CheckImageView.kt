// Stand-in for the live UI library's checkable image button (not served): an image view with a
// checked state, shown as its selected state (so selector drawables tell checked from not).
package com.baijiayun.liveuibase.widgets.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CheckImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var isChecked = false
        set(value) {
            field = value
            isSelected = value
        }
}
