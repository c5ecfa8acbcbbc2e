/*
 * Home test list module that stays hidden until bindTests gets a non-empty list. It then shows a
 * titled RecyclerView backed by MainHomeTestAdapter and forwards row taps to the listener set
 * through setOnItemClickListener.
 */
package com.ralronex.ktfamilybc.home.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.HomeTest
import com.ralronex.ktfamilybc.home.adapter.MainHomeTestAdapter
import app.databinding.LearnTestModuleBinding

class MainHomeTestModuleLayout : ConstraintLayout {

    interface OnTestClickListener {
        fun onTestClick(test: HomeTest?)
    }

    lateinit var binding: LearnTestModuleBinding

    /**
     * May be null, in which case taps do nothing.
     */
    private var itemClickListener: OnTestClickListener? = null

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    init {
        binding = LearnTestModuleBinding.inflate(LayoutInflater.from(context), this)

        // hidden by default
        hide()
    }

    fun setOnItemClickListener(listener: OnTestClickListener?) {
        itemClickListener = listener
    }

    private fun hide() {
        visibility = View.GONE
    }

    /**
     * Null or empty input hides the module. Each non-empty call builds a new adapter and click
     * handler.
     */
    fun bindTests(tests: List<HomeTest>?) {
        if (tests == null || tests.isEmpty()) {
            hide()
        } else {
            visibility = View.VISIBLE
            binding.moduleName.text = "测评列表"
            val adapter = MainHomeTestAdapter(tests)
            binding.testRecyclerView.adapter = adapter
            // The listener is read at tap time, so one set after bindTests still receives taps.
            adapter.setOnItemClickListener { adapter, _, position ->
                val test = adapter.data[position] as HomeTest
                itemClickListener?.onTestClick(test)
            }
        }
    }
}
