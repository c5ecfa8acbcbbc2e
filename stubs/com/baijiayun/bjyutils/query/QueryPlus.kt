// Stand-in for the live SDK's view query helper (the live-class SDK is not served): finds a view by
// id under a root and sets its text, visibility or click listener.
package com.baijiayun.bjyutils.query

import android.view.View
import android.widget.TextView

class QueryPlus private constructor(private val root: View?) {
    private var current: View? = root

    fun id(id: Int) = apply { current = root?.findViewById(id) }
    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(): T = current as T
    fun text(text: CharSequence?) = apply { (current as? TextView)?.text = text }
    fun visibility(visibility: Int) = apply { current?.visibility = visibility }
    fun clicked(listener: View.OnClickListener?) = apply { current?.setOnClickListener(listener) }

    companion object {
        @JvmStatic
        fun with(root: View?) = QueryPlus(root)
    }
}
