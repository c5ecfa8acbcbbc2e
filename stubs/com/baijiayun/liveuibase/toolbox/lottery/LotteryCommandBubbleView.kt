// Stand-in for the live SDK UI's command-lottery bubble (the live-class SDK is not served): a frame.
package com.baijiayun.liveuibase.toolbox.lottery

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LotteryCommandBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
