/*
 * Shows the case library module header and reports taps on its icon to a registered callback.
 * bindData hides the whole view for a null module. Otherwise it shows the view, sets the title
 * with a default, and wires the icon. The callback is read at tap time, so setOnItemClickListener
 * may be called before or after bindData.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.Module
import app.databinding.CaseLibraryModuleBinding

class LearnCaseLibraryModuleLayout : ConstraintLayout {

    private var onMoreClickListener: (() -> Unit)? = null

    // 视图绑定
    lateinit var binding: CaseLibraryModuleBinding

    constructor(context: Context?) : super(context!!) {
        binding = CaseLibraryModuleBinding.inflate(LayoutInflater.from(getContext()), this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!,
        attrs
    ) {
        binding = CaseLibraryModuleBinding.inflate(LayoutInflater.from(getContext()), this)
    }

    fun bindData(data: Module<Any>?) {
        if (data == null) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            binding.moduleName.setText(
                if (TextUtils.isEmpty(data.moduleName)) "案例库" else data.moduleName
            )

            // Each bindData call sets the click listener again, replacing the previous one.
            binding.caseLibraryIcon.setOnClickListener(View.OnClickListener {
                onMoreClickListener?.invoke()
            })
        }
    }

    fun setOnItemClickListener(l: () -> Unit) {
        onMoreClickListener = l
    }
}
