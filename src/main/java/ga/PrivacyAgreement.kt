package ga

import android.content.Context

/**
 * The user's answer to the privacy agreement shown on the first start. The choice is kept in
 * SharedPreferences, so later starts skip the agreement.
 */
object PrivacyAgreement {

    private const val PREFS = "privacy_agreement"
    private const val KEY_AGREED = "agreed"

    fun isAgreed(context: Context): Boolean {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)
    }

    /**
     * Saves the choice synchronously, then runs the start-up work that waited for it.
     */
    fun agree(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).commit()
        DeferredInit.onAgreed()
    }
}
