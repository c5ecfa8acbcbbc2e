/*
 * Mutable holder for an optional web view URL and z-index, both defaulting to null.
 */
package webview.model

data class WebViewWidgetExtra(
    var webViewUrl: String? = null,
    var zIndex: Float? = null
) {
    override fun toString(): String = "FcrWebViewWidgetExtra(webViewUrl=$webViewUrl, zIndex=$zIndex)"
}
