// Stand-in for the live SDK UI's web view (the live-class SDK is not served): a WebView that can load
// a new page afresh and tells its owner when the page asks to close.
package com.baijiayun.liveuibase.widgets.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView

class ControllerWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private var onOptListener: (() -> Unit)? = null

    init {
        webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                onOptListener?.invoke()
            }
        }
    }

    /** Called when the page asks to close (its close control). */
    fun setOnOptListener(listener: (() -> Unit)?) {
        onOptListener = listener
    }

    /** Loads the page afresh, forgetting the pages visited before. */
    fun resetUrl(url: String?) {
        clearHistory()
        loadUrl(url ?: "about:blank")
    }
}
