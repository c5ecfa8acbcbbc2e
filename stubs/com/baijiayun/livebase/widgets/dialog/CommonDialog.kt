// Stand-in for the live SDK UI's two-button prompt (the live-class SDK is not served): a title, a
// subtitle and cancel/confirm buttons that call back with the dialog (a button without a listener
// only closes it). Each setter returns the dialog, so they chain.
package com.baijiayun.livebase.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class CommonDialog @JvmOverloads constructor(context: Context, mode: ChoiceMode, themeResId: Int = 0) :
    Dialog(context, themeResId) {
    /** Double_Red: cancel and a red confirm. */
    enum class ChoiceMode { Double_Red }

    val mainTextView = TextView(context)
    val subtitleTextView = TextView(context)
    val negativeButton = Button(context)
    val positiveButton = Button(context)
    private var windowBackground: Drawable? = null
    private var windowWidth = 0
    private var windowHeight = 0

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    fun setMainDisplayText(text: CharSequence) = apply { mainTextView.text = text }
    fun setMainTextColor(color: Int) = apply { mainTextView.setTextColor(color) }
    fun setMainTextSize(sizeSp: Int) = apply { mainTextView.textSize = sizeSp.toFloat() }
    fun setSubtitleDisplayText(text: CharSequence) = apply { subtitleTextView.text = text }
    fun setSubtitleTextColor(color: Int) = apply { subtitleTextView.setTextColor(color) }

    fun setNegative(text: CharSequence, listener: DialogInterface.OnClickListener?) = apply {
        negativeButton.text = text
        negativeButton.setOnClickListener {
            listener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            dismiss()
        }
    }

    fun setPositive(text: CharSequence, listener: DialogInterface.OnClickListener?) = apply {
        positiveButton.text = text
        positiveButton.setOnClickListener {
            listener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
            dismiss()
        }
    }

    fun setNegativeButtonTextColor(color: Int) = apply { negativeButton.setTextColor(color) }

    /** The confirm and cancel buttons' backgrounds. */
    fun setCustomButtonBg(positive: Drawable, negative: Drawable) = apply {
        positiveButton.background = positive
        negativeButton.background = negative
    }

    fun setWindowBackground(drawable: Drawable) = apply { windowBackground = drawable }

    fun setWindowSize(width: Int, height: Int) = apply {
        windowWidth = width
        windowHeight = height
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val buttons = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(negativeButton)
            addView(positiveButton)
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(mainTextView)
            addView(subtitleTextView)
            addView(buttons)
        })
        window?.let { w ->
            windowBackground?.let { w.setBackgroundDrawable(it) }
            if (windowWidth > 0 && windowHeight > 0) w.setLayout(windowWidth, windowHeight)
        }
    }
}
