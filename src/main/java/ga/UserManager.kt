package ga

import android.content.Context
import app.pickmedia.AppConfig
import com.google.gson.Gson
import com.weldemex.commonlib.bean.UserBean

/**
 * The signed-in user of the app, kept in SharedPreferences. Nobody is signed in until saveUser is
 * called with a user that has a token.
 */
object UserManager {

    private const val PREFS = "user_manager"
    private const val KEY_USER = "user"

    @JvmField
    val instance: UserManager = this

    private var cached: UserBean? = null

    private fun prefs() = AppConfig.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * The saved user, or an empty one while nobody is signed in.
     */
    val user: UserBean
        get() {
            cached?.let { return it }
            val json = prefs().getString(KEY_USER, null)
            val loaded = if (json == null) null else Gson().fromJson(json, UserBean::class.java)
            cached = loaded
            return loaded ?: UserBean()
        }

    val token: String?
        get() = user.token

    val userId: String
        get() = user.id ?: ""

    val isLoggedIn: Boolean
        get() = !token.isNullOrEmpty()

    fun isLogin(): Boolean = isLoggedIn

    fun getCurrentUser(): UserBean = user

    /** Whether the signed-in user has the MBA classes (the home then offers the switch to them). */
    fun hasMba(): Boolean = isLoggedIn && user.isHasMba

    fun saveUser(user: UserBean) {
        cached = user
        prefs().edit().putString(KEY_USER, Gson().toJson(user)).apply()
    }

    /**
     * Forgets the signed-in user.
     */
    fun logout() {
        cached = null
        prefs().edit().remove(KEY_USER).apply()
    }
}
