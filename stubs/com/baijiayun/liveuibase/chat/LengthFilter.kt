// Stand-in for the live UI library's chat length cap (not served): the app's own
// filter.TextLengthFilter (cuts input past the cap and says so) under the library's name.
package com.baijiayun.liveuibase.chat

import android.content.Context
import filter.TextLengthFilter

class LengthFilter(context: Context?, max: Int) : TextLengthFilter(context, max)
