/*
 * Inflates its own binding in either constructor and shows up to three live lessons from a module
 * in a RecyclerView, hiding itself when the module or its list is null or empty. Item taps and the
 * more button are forwarded to callbacks stored by the setters. The click handlers read those
 * fields at click time, so the setters work whether called before or after bindData.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.LessonLive
import app.api.Module
import app.databinding.LearnLiveModule3Binding

class LearnLiveModuleLayout3 : ConstraintLayout {

    /**
     * Inflation must come before initMoreButton, which reads binding.
     */
    constructor(context: Context?) : super(context!!) {
        binding = LearnLiveModule3Binding.inflate(LayoutInflater.from(this.context), this)
        initMoreButton()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet) {
        binding = LearnLiveModule3Binding.inflate(LayoutInflater.from(this.context), this)
        initMoreButton()
    }

    lateinit var binding: LearnLiveModule3Binding

    private var onItemClickListener: ((LessonLive) -> Unit)? = null
    private var onMoreClickListener: (() -> Unit)? = null

    private fun initMoreButton() {
        binding.moreLive.visibility = View.VISIBLE
        binding.moreLive.setOnClickListener {
            onMoreClickListener?.invoke()
        }
    }

    fun bindData(module: Module<LessonLive>?) {
        if (module?.list.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // A null or empty module name falls back to the fixed default title.
            binding.moduleName.text = module?.moduleName?.takeIf { it.isNotEmpty() } ?: "直播课程"
            val maxCount = 3
            // The list is non-empty here, so this clamps its size to at most three: 5 items give
            // 3, 2 items give 2.
            val maxOffset = module!!.list.size.coerceIn(1, maxCount)
            val myList =  module.list.subList(0, maxOffset)
            val adapter = Live3Adapter(myList)
            binding.recyclerView.adapter = adapter
            // A fresh adapter is built on each call; position indexes its trimmed list.
            adapter.setOnItemClickListener { quickAdapter, _, position ->
                val lessonLive = quickAdapter.data[position] as LessonLive
                onItemClickListener?.invoke(lessonLive)
            }
        }
    }

    fun setOnItemClickListener(l : (LessonLive)->Unit){
        onItemClickListener = l
    }

    fun setOnMoreClickListener(l : () -> Unit){
        onMoreClickListener = l
    }
}
