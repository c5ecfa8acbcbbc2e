/*
 * Shows a titled card with at most three courses taken from a module, and passes taps back to
 * callbacks set by the host. Both constructors inflate the binding into this view and wire the
 * more button, so bindModule can be called right after construction. Listeners are read only when
 * a tap happens, so they may be set before or after binding.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.Course
import app.api.Module
import app.databinding.LearnLiveModule3Binding

class LearnCourseModuleLayout : ConstraintLayout {

    constructor(context: Context?) : super(context!!){
        binding = LearnLiveModule3Binding.inflate(LayoutInflater.from(getContext()), this);
        bindListeners();
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        binding = LearnLiveModule3Binding.inflate(LayoutInflater.from(getContext()), this);
        bindListeners();
    }

    private lateinit var binding: LearnLiveModule3Binding;
    /**
     * Holds the full list from the last non-empty module. The more button passes this whole list,
     * not just the three shown, and does nothing until a module has been bound.
     */
    private var courses: List<Course>? = null;
    private var moreClickListener: ((List<Course>, String)->Unit)? = null;
    private var itemClickListener: ((Course)->Unit)? = null;

    private fun bindListeners(){
        binding.moreLive.visibility = View.VISIBLE;
        binding.moreLive.setOnClickListener {
            courses?.let { courses->
                moreClickListener?.invoke(courses, binding.moduleName.text.toString())
            }
        };
    }

    fun setOnItemClickListener(l: ((Course)->Unit)): Unit {
        this.itemClickListener = l;
    };

    fun setOnMoreClickListener(l: ((List<Course>, String)->Unit)): Unit {
        this.moreClickListener = l;
    };

    fun bindModule(module: Module<Course>?) {
        // A null module or a null or empty list hides the card and keeps the courses and adapter
        // from the earlier bind.
        if (module == null || module.list.isNullOrEmpty()) {
            this.visibility = GONE;
            return;
        };
        this.visibility = View.VISIBLE;
        binding.moduleName.text =
            if(module.moduleName.isEmpty()) "名师课程"
            else module.moduleName;

        this.courses = module.list;
        //最多展示3个
        val adapter = CourseAdapter(courses!!.subList(0, courses!!.size.coerceAtMost(3)));
        // The adapter gets the first min(size, 3) items: 5 courses give indices 0 to 2, and 2
        // courses give both.
        binding.recyclerView.adapter = adapter;
        adapter.setOnItemClickListener { adapter, view, position ->
            (adapter.data[position] as Course).let {
                // The cast holds because the adapter was built from the module's Course list.
                itemClickListener?.invoke(it);
            };
        };
    }
}
