// Stand-in for the live-show UI's clear-screen container (the live-class SDK is not served): a frame.
package com.baijiayun.liveshow.ui.view.clearscreen

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ClearScreenLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
