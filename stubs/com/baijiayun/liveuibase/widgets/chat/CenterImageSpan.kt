// Stand-in for the live SDK UI's inline image span (the live-class SDK is not served).
package com.baijiayun.liveuibase.widgets.chat

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenterImageSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment)
