/*
 * Base dialog for cash entry that builds a shared frame (title bar, close icon, confirm button)
 * around content supplied by a subclass, and hands the subclass's value to a callback on confirm.
 * onCreate inflates the frame, styles it through open hooks and calls contentView with the
 * container. It then dims the window and lets setWindowParams adjust its layout params before
 * writing them back. The binding lives from onCreate until onStop, so calls that use the binding
 * outside that span throw.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.base.BaseDialog
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowDialogLayoutBinding

abstract class LiveShowCashDialog<T> : BaseDialog {
    abstract fun contentView(parent: ViewGroup): View
    abstract fun generateBackValue(): T
    abstract fun title(): String
    abstract fun setWindowParams(windowParams: WindowManager.LayoutParams)

    /**
     * Confirm callback; when it is null, the confirm button does nothing. setConfirmCallback can
     * replace it at any time, overriding the constructor value.
     */
    private var action: ((Dialog, T) -> Unit)? = null

    constructor(context: Context, action: ((Dialog, T) -> Unit)? = null) :
            super(context, com.baijiayun.liveuibase.R.style.BJYBaseUIDialogFragmentStyle) {
        this.action = action
    }

    fun setConfirmCallback(callBack: (Dialog, T) -> Unit) {
        action = callBack
    }

    open fun confirmButtonText(): String = "确定"

    private var _binding: BjyShowDialogLayoutBinding? = null
    /**
     * Non-null view of _binding; it throws NullPointerException if read before onCreate or after
     * onStop.
     */
    private val binding
        get() = _binding!!

    open fun titleTextColor(): Int = ContextCompat.getColor(context, R.color.live_white)

    open fun layoutBackground(): Drawable {
        return DrawableBuilder().solidColor(
            ContextCompat.getColor(context, R.color.bjy_base_show_window_bg_dark_color))
            .cornerRadius(getDp(12)).build()
    }

    open fun toolBarBackground(): Drawable {
        return DrawableBuilder()
            .solidColor(Color.parseColor("#1AB0BEC5"))
            .cornerRadii(getDp(12),getDp(12),0,0).build()
    }

    open fun confirmButtonBg(): Drawable {
        return DrawableBuilder().cornerRadius(getDp(4)).gradient(true)
            .gradientColors(ContextCompat.getColor(context, R.color.bjy_show_gift_send_button_start_color),
                ContextCompat.getColor(context, R.color.bjy_show_gift_send_button_end_color))
            .linearGradient().angle(270).build()
    }

    open fun confirmButtonTextColor(): Int = ContextCompat.getColor(context, R.color.live_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = BjyShowDialogLayoutBinding.bind(LayoutInflater.from(context)
            .inflate(R.layout.bjy_show_dialog_layout, null))
        setContentView(binding.root)
        binding.apply {
            dialogContentRoot.background = layoutBackground()
            toolbar.background = toolBarBackground()
            toolbarTitleTv.text = title()
            toolbarTitleTv.setTextColor(titleTextColor())
            toolbarCloseIv.setOnClickListener {
                dismiss()
            }
            confirmBt.text = confirmButtonText()
            confirmBt.setTextColor(confirmButtonTextColor())
            confirmBt.background = confirmButtonBg()
            // generateBackValue is read on each click, so the callback gets whatever the subclass
            // content holds at that moment. The dialog is not dismissed here; the callback
            // receives the Dialog so it can do that itself.
            confirmBt.setOnClickListener {
                action?.invoke(this@LiveShowCashDialog, generateBackValue())
            }
        }
        // Runs after the frame is bound, so subclasses can inflate into contentContainer; the
        // returned view is not used here.
        contentView(binding.contentContainer)
        window?.apply {
            val windowParams = attributes
            // The dim values are set first so setWindowParams can override them. Assigning
            // attributes back afterwards makes the window apply the changes.
            windowParams.dimAmount = 0.5f
            windowParams.flags =
                windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            setWindowParams(windowParams)
            attributes = windowParams
        }
    }

    /**
     * Depends on the binding, so it may only be called between onCreate and onStop.
     */
    fun setConfirmButtonText(text:String) {
        binding.confirmBt.text = text
    }

    /**
     * Releasing the binding ties the frame views to the started period. Subclasses that keep their
     * own view references clear them in their own onStop.
     */
    override fun onStop() {
        super.onStop()
        _binding = null
    }
}
