/*
 * Shows a dialog where the viewer types a custom cash amount, which is handed to the confirm
 * action of LiveShowCashDialog as a Float. contentView inflates the input into the base dialog's
 * container and sets up an input filter, a focus-based hint and a text watcher. The watcher moves
 * the prefix label by the measured width of the typed text. onStop detaches the watcher and drops
 * the view references, and onStart looks them up again when they are null.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyValueFilter

class CustomCashDialog(context: Context, action: (Dialog, Float) -> Unit) :
    LiveShowCashDialog<Float>(context, action) {
    private var editText: EditText? = null
    private var prefixView: TextView? = null
    /**
     * Fallback end margin for the prefix while the input is empty; contentView replaces it with
     * twice the width of "0" as drawn by the input's paint.
     */
    private var defaultMarginEnd = getDp(100)

    override fun contentView(parent: ViewGroup): View {
        // Inflating with attachToRoot true adds the layout to parent and returns parent, so the
        // lookups below search the whole container.
        val contentView = LayoutInflater.
                from(context).
                inflate(R.layout.bjy_show_dialog_custom_cash, parent, true)
        editText = contentView.findViewById<EditText>(R.id.input_cash_iv)
        editText?.apply {
            // The raw type is set first, then the full input type adds the decimal flag so a
            // decimal point can be typed; MoneyValueFilter then restricts what is accepted.
            setRawInputType(InputType.TYPE_CLASS_NUMBER)
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            filters = arrayOf<InputFilter>(MoneyValueFilter())
            addTextChangedListener(customWatcher)
            defaultMarginEnd = paint.measureText("0").toInt() * 2
        }
        // The hint "0" shows only while the field lacks focus, so a focused empty field is blank.
        editText?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                editText?.setHint("")
            } else {
                editText?.setHint("0")
            }
        }
        prefixView = contentView.findViewById<TextView>(R.id.cash_prefix)
        prefixView?.apply {
            // Assumes the prefix sits in a parent whose layout params support margins; the cast
            // throws otherwise.
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = defaultMarginEnd
            setLayoutParams(layoutParams)
        }
        return contentView
    }

    /**
     * Although it is declared after contentView, it is initialized during construction, so it
     * already exists when onCreate calls contentView and registers it.
     */
    private val customWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Shift the prefix so it stays just before the typed amount
            prefixView?.apply {
                val layoutParams = layoutParams
                        as (ViewGroup.MarginLayoutParams)
                // The margin is the pixel width of the typed text, or the default when the text is
                // empty, plus getDp(30); for example, text measuring 50 px gives 50 + getDp(30).
                layoutParams.marginEnd = if (TextUtils.isEmpty(s)) {
                    defaultMarginEnd
                } else {
                    editText?.paint?.measureText(s.toString())
                        ?.toInt()
                }
                        ?: defaultMarginEnd
                layoutParams.marginEnd = layoutParams.marginEnd + getDp(30)
                setLayoutParams(layoutParams)
            }

        }
    }

    /**
     * After onStop cleared the references, this finds the views again through the dialog and
     * reattaches the watcher; the null check keeps the watcher from being added twice.
     */
    override fun onStart() {
        super.onStart()
        if (editText == null) {
            editText = findViewById<EditText>(R.id.input_cash_iv)
            prefixView = findViewById<TextView>(R.id.cash_prefix)
            editText?.addTextChangedListener(customWatcher)
        }
    }

    /**
     * The watcher is detached while editText is still held, since it cannot be removed once the
     * reference is null.
     */
    override fun onStop() {
        editText?.removeTextChangedListener(customWatcher)
        editText = null
        prefixView = null
        super.onStop()
    }

    /**
     * The fixed size is applied on top of the dim settings that the base class has already set.
     */
    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.apply {
            width = getDp(240)
            height = getDp(320)
        }
    }

    override fun title(): String {
        return "自定义金额"
    }

    /**
     * Empty or non-numeric text yields 0f; if editText is null the string is "null", which also
     * fails to parse and falls back to 0f.
     */
    override fun generateBackValue(): Float {
        return editText?.text.toString().toFloatOrNull() ?: 0f
    }


}
