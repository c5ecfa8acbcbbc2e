package dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralronex.ktfamilybc.R

/**
 * Two dialogs under one name, as its callers use it:
 * - a prompt with a title, a message, an optional icon and a confirm button (the cancel button
 *   only closes it); the confirm listener runs on the button and the dialog closes;
 * - a bottom menu with one action (for example "删除内容" or "举报") and 取消; choosing the action
 *   closes the menu and calls back with 0.
 */
class ConfirmDialog2 : Dialog {

    private var confirmListener: View.OnClickListener? = null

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
        findViewById<View>(R.id.confirmCancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.confirmBtn).setOnClickListener { view ->
            dismiss()
            confirmListener?.onClick(view)
        }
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
}
