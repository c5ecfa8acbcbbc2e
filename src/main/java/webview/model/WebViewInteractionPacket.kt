/*
 * Pairs a WebViewSignal with an untyped body; toString uses a fixed label.
 */
package webview.model

data class WebViewInteractionPacket(
    val signal: WebViewSignal,
    val body: Any
) {
    override fun toString(): String = "FcrWebViewInteractionPacket(signal=$signal, body=$body)"
}
