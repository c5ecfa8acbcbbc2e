// Stand-in for the live SDK UI's view-binding dialog base (the live-class SDK is not served): the
// subclass inflates its binding and gives its window's layout, which is applied when shown.
package com.baijiayun.livebase.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment2<VB : ViewBinding> : DialogFragment() {
    private var _binding: VB? = null
    val binding: VB get() = _binding!!
    private var canceledOnTouchOutside = true

    abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = initViewBinding(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    /** Whether a touch outside the window closes it; kept until the dialog exists. */
    fun setCanceledOnTouchOutside(cancel: Boolean) {
        canceledOnTouchOutside = cancel
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    /** A copy of the window's current layout for the subclass to change; null while there is no window. */
    open fun generateWindowParams(): WindowManager.LayoutParams? =
        dialog?.window?.attributes?.let { WindowManager.LayoutParams().apply { copyFrom(it) } }

    override fun onStart() {
        super.onStart()
        generateWindowParams()?.let { dialog?.window?.attributes = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
