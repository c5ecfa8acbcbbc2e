// Stand-in for the live SDK's view query helper (the live-class SDK is not served): finds a view by
// id under a root and sets its text, visibility, click listener, enabled or checked state.
package com.baijiayun.bjyutils.query

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

class QueryPlus private constructor(private val root: View?) {
    private var current: View? = root

    fun id(id: Int) = apply { current = root?.findViewById(id) }
    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(): T = current as T
    fun text(text: CharSequence?) = apply { (current as? TextView)?.text = text }
    fun text(resId: Int) = apply { (current as? TextView)?.setText(resId) }
    fun enable(enabled: Boolean) = apply { current?.isEnabled = enabled }
    fun check(checked: Boolean) = apply { (current as? CompoundButton)?.isChecked = checked }
    fun visibility(visibility: Int) = apply { current?.visibility = visibility }
    fun clicked(listener: View.OnClickListener?) = apply { current?.setOnClickListener(listener) }

    companion object {
        @JvmStatic
        fun with(root: View?) = QueryPlus(root)
    }
}
