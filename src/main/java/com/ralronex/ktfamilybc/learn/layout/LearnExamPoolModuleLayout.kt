/*
 * Shows a single exam pool entry card whose title comes from the module, and reports taps on the
 * card to the host with that title. Only whether the module is null matters; its list is never
 * read.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.Module
import app.databinding.LearnExamPoolModuleBinding

class LearnExamPoolModuleLayout : ConstraintLayout {

    constructor(context: Context?) : super(context!!){
        binding = LearnExamPoolModuleBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        binding = LearnExamPoolModuleBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    private lateinit var binding: LearnExamPoolModuleBinding;
    private var itemClickListener: ((String)->Unit)? = null;

    fun setOnItemClickListener(l: ((String)->Unit)): Unit {
        this.itemClickListener = l;
    };

    fun bindData(module: Module<Any>?) {
        // A non-null module shows the card and uses the fixed fallback title when moduleName is
        // empty. The tap handler is set again on every bind and reads the title at tap time.
        module?.let {
            this.visibility = View.VISIBLE;
            binding.moduleName.text =
                if(module.moduleName.isEmpty()) "题库知识"
                else module.moduleName;

            (binding.examPoolContainer as View).setOnClickListener {
                itemClickListener?.invoke(binding.moduleName.text.toString());
            }
        }?:let{
            // A null module hides the card; the old title and handler stay.
            this.visibility = View.GONE;
        };
    }
}
