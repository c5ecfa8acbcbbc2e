/*
 * Shows a titled list of tests and reports the tapped Test to a listener. bindData hides the whole
 * layout for a null or empty module. Otherwise it installs a new TestAdapter over the module's
 * list and routes item clicks through onItemClick to the listener from setOnItemClickListener,
 * which is read at click time.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.Module
import app.api.Test
import app.databinding.LearnTestModuleBinding
import com.chad.library.adapter.base.BaseQuickAdapter

class LearnTestModuleLayout : ConstraintLayout {

    private var binding: LearnTestModuleBinding

    constructor(context: Context?) : super(context!!) {
        binding = LearnTestModuleBinding.inflate(LayoutInflater.from(this.context), this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        binding = LearnTestModuleBinding.inflate(LayoutInflater.from(this.context), this)
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Looks up the clicked position in the adapter's current data and casts that item to Test.
        val test = adapter.data[position] as Test
        onItemClickListener?.invoke(test)
    }

    private var onItemClickListener: ((Test) -> Unit)? = null

    fun bindData(module: Module<Test>?) {
        if (module == null || module.list.isEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE

            binding.moduleName.text = module.moduleName
            // A new adapter is created on every bind, so the click hook below is attached again
            // each time.
            val testAdapter = TestAdapter(module.list)
            binding.testRecyclerView.adapter = testAdapter

            testAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
        }
    }

    fun setOnItemClickListener(l: (Test) -> Unit) {
        onItemClickListener = l
    }
}
