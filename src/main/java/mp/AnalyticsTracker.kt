package mp

import android.content.Context
import android.util.Log
import android.util.Pair
import android.view.View

/**
 * The app's event tracker. init(context, debug) prepares it at start; nothing is recorded until
 * init() is called once the user has accepted the privacy agreement.
 */
object AnalyticsTracker {

    private const val TAG = "AnalyticsTracker"

    private var context: Context? = null
    private var debug = false
    private var enabled = false
    private var userId: String? = null

    @JvmStatic
    fun init(context: Context, debug: Boolean) {
        this.context = context.applicationContext
        this.debug = debug
    }

    /**
     * Starts recording; called after the privacy agreement is accepted.
     */
    @JvmStatic
    fun init() {
        enabled = true
    }

    @JvmStatic
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    @JvmStatic
    fun trackEvent(event: String, category: String, vararg properties: Pair<String, *>) {
        if (!enabled) {
            return
        }
        val props = properties.joinToString(", ") { it.first + "=" + it.second }
        Log.d(TAG, "$category/$event user=$userId {$props}")
    }

    /** An event whose properties come as one JSON object. */
    @JvmStatic
    fun trackJsonEvent(event: String, properties: org.json.JSONObject) {
        if (!enabled) {
            return
        }
        Log.d(TAG, "$event user=$userId $properties")
    }

    /**
     * Follows a web view, so its pages' events are recorded with the app's (once enabled).
     */
    @JvmStatic
    fun track(webView: View) {
        if (!enabled) {
            return
        }
        Log.d(TAG, "web view ${webView.javaClass.simpleName} user=$userId")
    }

    /**
     * Forgets the signed-in user (at logout); later events are recorded without one.
     */
    @JvmStatic
    fun reset() {
        userId = null
    }
}
