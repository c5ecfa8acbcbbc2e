package tb

import android.content.Context

/**
 * Remembers which account the push channel of this device is bound to.
 */
object AccountBinder {

    private const val PREFS = "push_account"
    private const val KEY_USER_ID = "user_id"

    fun bind(context: Context, userId: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_USER_ID, userId).apply()
    }
}
