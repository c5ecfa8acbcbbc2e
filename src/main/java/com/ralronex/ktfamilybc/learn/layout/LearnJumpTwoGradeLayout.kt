/*
 * Reuses the exam pool card layout to show a fixed entry whose image, title and texts are all
 * hard-coded. A single call to bindContent sets the visibility, fills the content and attaches the
 * tap handler, and the callback receives the fixed title.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralronex.ktfamilybc.R
import app.databinding.LearnExamPoolModuleBinding

class LearnJumpTwoGradeLayout : ConstraintLayout {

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

    fun bindContent(show: Boolean) {
        // Whether shown or hidden, the texts, image and handler below are set on every call.
        this.visibility = if(show) View.VISIBLE else View.GONE;
        binding.moduleName.text = "进阶定制班";
        binding.examPoolImg.setImageResource(R.mipmap.fbc_ic_jump_two_grade);

        binding.testTitle.text = "进阶班级";
        binding.testSubTitle.text = "由此快速进入升阶班级";
        binding.testActionBtn.text = "立即进入";

        (binding.examPoolContainer as View).setOnClickListener {
            // The title is read back from the view, so the callback always gets the fixed module
            // name set above.
            itemClickListener?.invoke(binding.moduleName.text.toString());
        };
    }
}
