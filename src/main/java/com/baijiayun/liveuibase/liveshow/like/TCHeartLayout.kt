package com.baijiayun.liveuibase.liveshow.like

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** The area that the like hearts float up in. */
class TCHeartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs)
