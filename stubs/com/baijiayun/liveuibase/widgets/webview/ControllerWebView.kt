// Stand-in for the live SDK UI's web view (the live-class SDK is not served): a WebView.
package com.baijiayun.liveuibase.widgets.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ControllerWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
