// Stand-in for the live SDK UI's chat text view (the live-class SDK is not served): a TextView.
package com.baijiayun.liveuibase.widgets.chat

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ControlClickSpanTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
