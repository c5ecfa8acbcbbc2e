// Stand-in for the live SDK's link helper (the live-class SDK is not served): makes the web links in
// a TextView clickable.
package com.baijiayun.bjyutils.text

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView

object HyperLinkHelper {
    @JvmStatic
    fun applyUrlSpan(tv: TextView) {
        Linkify.addLinks(tv, Linkify.WEB_URLS)
        tv.movementMethod = LinkMovementMethod.getInstance()
    }
}
