package app.tracker

import android.util.Pair
import mp.AnalyticsTracker

/**
 * Records a finished sign-in with the event tracker: the user it is for and the profile it
 * brought (the token itself is not recorded).
 */
object LoginTracker {

    fun trackLogin(userId: Int, nickname: String?, icon: String?, token: String?, source: String?) {
        AnalyticsTracker.setUserId(userId.toString())
        AnalyticsTracker.trackEvent("psy_login_success", "login",
            Pair("s_nickname", nickname), Pair("s_has_icon", !icon.isNullOrEmpty()),
            Pair("s_has_token", !token.isNullOrEmpty()), Pair("s_source", source))
    }
}
