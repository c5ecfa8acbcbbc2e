package config

import app.endpoint.ApiUrls

/**
 * The environment the app talks to now: IP is the host of the current server (the environment's,
 * or the one that ApiUrls.serverUrl points at), which the exam sign-up page is told as its website.
 */
object CURRENT_ENV {
    val IP: String
        get() = ApiUrls.getCurrentHost() ?: ""
}
