package dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.ralronex.ktfamilybc.R

/**
 * Two dialogs under one name, as its callers use it:
 * - a prompt with a title, a message, an optional icon and a confirm button (the cancel button
 *   closes it, then tells its listener when one is set); the confirm listener runs on the button
 *   and the dialog closes; a notice variant adds a tip, a dim amount, the confirm colour and
 *   whether cancel shows;
 * - a bottom menu with one action (for example "删除内容" or "举报") and 取消; choosing the action
 *   closes the menu and calls back with 0.
 */
class ConfirmDialog2 : Dialog {

    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    constructor(context: Context, title: String?, message: String?, confirmText: String?) :
            this(context, title, message, 0, confirmText)

    constructor(
        context: Context, title: String?, message: String?, @DrawableRes iconRes: Int, confirmText: String?
    ) : super(context, R.style.CommonDialogStyle) {
        setContentView(R.layout.dialog_confirm2)
        findViewById<TextView>(R.id.confirmTitle).text = title
        findViewById<TextView>(R.id.confirmMessage).text = message
        findViewById<TextView>(R.id.confirmBtn).text = confirmText
        if (iconRes != 0) {
            findViewById<ImageView>(R.id.confirmIcon).apply {
                setImageResource(iconRes)
                visibility = View.VISIBLE
            }
        }
        findViewById<View>(R.id.confirmCancel).setOnClickListener { view ->
            dismiss()
            cancelListener?.onClick(view)
        }
        findViewById<View>(R.id.confirmBtn).setOnClickListener { view ->
            dismiss()
            confirmListener?.onClick(view)
        }
    }

    /**
     * A notice to confirm: [tip] under the message, the window behind dimmed by [dimAmount], the
     * confirm button in [confirmColor], and a cancel button only with [showCancel].
     */
    constructor(
        context: Context, title: String?, message: String?, tip: String?, dimAmount: Float,
        confirmText: String?, @ColorInt confirmColor: Int, showCancel: Boolean
    ) : this(context, title, message, 0, confirmText) {
        findViewById<TextView>(R.id.confirmTip).apply {
            text = tip
            visibility = if (tip.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        window?.setDimAmount(dimAmount)
        findViewById<View>(R.id.confirmBtn).setBackgroundColor(confirmColor)
        findViewById<View>(R.id.confirmCancel).visibility = if (showCancel) View.VISIBLE else View.GONE
    }

    constructor(context: Context, actionText: String?, onAction: (Int) -> Unit) :
            super(context, R.style.CommonDialogStyle) {
        setContentView(R.layout.fbc_dialog_circle_menu)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        findViewById<TextView>(R.id.menuAction).apply {
            text = actionText
            setOnClickListener {
                dismiss()
                onAction(0)
            }
        }
        findViewById<View>(R.id.menuCancel).setOnClickListener { dismiss() }
    }

    fun setOnConfirmListener(listener: View.OnClickListener?): ConfirmDialog2 {
        confirmListener = listener
        return this
    }

    fun setOnConfirmClickListener(listener: View.OnClickListener?): ConfirmDialog2 = setOnConfirmListener(listener)

    fun setConfirmClickListener(listener: View.OnClickListener?): ConfirmDialog2 = setOnConfirmListener(listener)

    fun setCancelClickListener(listener: View.OnClickListener?): ConfirmDialog2 {
        cancelListener = listener
        return this
    }
}
