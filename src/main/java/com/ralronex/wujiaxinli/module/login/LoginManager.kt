/*
 * Opens the login screen through ARouter and keeps the caller's success and cancel callbacks until
 * the login flow reports back. A launch method stores the config and listeners on the shared
 * instance, then navigates to the login route with the config's flags as extras. Whichever of
 * cancel or onLoginSuccess runs first clears both listeners and fires its own, so a later call
 * finds nothing to fire. The companion maps terminal type numbers to page code strings.
 */
package com.ralronex.wujiaxinli.module.login

import auth.LoginCancelListener
import auth.LoginConfig
import auth.LoginSuccessListener
import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.wujiaxinli.R
import com.ralronex.wujiaxinli.module.login.bean.UserBean
import routes.LoginRoute

/**
 * The private constructor leaves the companion's instance as the only one, so every caller shares
 * its listeners and config.
 */
class LoginManager private constructor() {
    var successListener: LoginSuccessListener? = null
    var cancelListener: LoginCancelListener? = null
    var config: LoginConfig? = null
    /**
     * Listeners stored by an earlier call are replaced here without being invoked.
     */
    fun launchLogin(loginConfig: LoginConfig,successListener: LoginSuccessListener?,cancelListener: LoginCancelListener?) {
        config = loginConfig
        this.successListener = successListener
        this.cancelListener = cancelListener
        ARouter.getInstance()
            .build(LoginRoute.LOGIN)
            .withTransition(R.anim.in_from_right, R.anim.out_from_left)
            .withBoolean("isStartMainActivity",loginConfig.isStartMainActivity)
            .withBoolean("is_with_back_btn", loginConfig.isWithBackBtn)
            .withString("login_parent_page_code",loginConfig.parentPageCode)
            .navigation()
    }

    fun cancel() {
        // The listener is copied to a local and the fields are cleared before it runs, so a
        // callback that starts a new login keeps its new listeners.
        val cancel= cancelListener
        successListener = null
        cancelListener = null
        cancel?.onCancel()
    }

    fun onLoginSuccess(user: UserBean) {
        val success= successListener
        successListener = null
        cancelListener = null
        success?.onSuccess(user)
    }


    companion object {
        @JvmStatic
        val instance: LoginManager = LoginManager()

        /**
         * For example, 3 gives "talkout", and any number outside 0 to 6 gives null.
         */
        fun getPageCodeFor(terminalType: Int): String? {
            return when (terminalType) {
                0 -> "eva_detail"
                1 -> "medi_detail"
                2 -> "course_detail"
                3 -> "talkout"
                4 -> "not_login"
                5 -> "my_info"
                6 -> "msg"
                else -> null
            }
        }
    }

    fun launchLoginFromPage(parentPageCode: String?, successListener: LoginSuccessListener?, cancelListener: LoginCancelListener?) {
        // Only the parent page code and the back button are set; other LoginConfig fields keep
        // their defaults.
        val config= LoginConfig(parentPageCode,isWithBackBtn = true)
        launchLogin(config,successListener, cancelListener)
    }

    fun launchLoginDefault(successListener: LoginSuccessListener?, cancelListener: LoginCancelListener?) {
        launchLogin(loginConfig = LoginConfig(isWithBackBtn = true),successListener, cancelListener)
    }
}
