/*
 * Wraps the LinkAccount one-key login SDK. init registers one listener. preLoginWithCallback and
 * requestLoginToken each store a callback and start a request. The listener posts every result to
 * the main thread, then hands it to the stored callback that matches its result type. A successful
 * pre-login is cached in cachedResult and a failed one clears it. While the app id from PrefKeys
 * is empty, nothing is stored or started.
 */
package sytarex

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import cc.lkme.linkaccount.LinkAccount
import cc.lkme.linkaccount.callback.TokenResult
import cc.lkme.linkaccount.callback.TokenResultListener
import org.json.JSONObject
import pa.PrefKeys

/**
 * 一键登录功能入口管理类
 */
object SytaRexManager {
    /**
     * Set only by init; it gates the logging here and is also passed to the SDK's setDebug.
     */
    private  var debugEnabled: Boolean = false

    internal const val loginResultType: Int = 1
    private const val resultTypeTwo: Int = 2
    private const val resultTypeThree: Int = 3
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Result type 0 marks pre-login results and 1 marks login-token results; delivery ignores
     * every other type.
     */
    private var preLoginResultType: Int = 0
    var cachedResult: MobileLoginResult? = null
        private set

    /**
     * Each call replaces the previous callback, and none is cleared after use, so every later
     * result of the same type reaches the last one stored.
     */
    private var preLoginCallback: ((LoginResult) -> Unit)? = null
    private var loginTokenCallback: ((LoginResult)  -> Unit)? = null

    /**
     * Call this before the other methods: only here does LinkAccount.getInstance receive the
     * context and app id, and only here is the listener registered.
     */
    fun init(context: Context, debug: Boolean) {
        debugEnabled = debug
        val appId = PrefKeys.AppIdHolder.getAppId()
        if (!TextUtils.isEmpty(appId)) {
            LinkAccount.getInstance(context.applicationContext, appId)
            LinkAccount.getInstance().setDebug(debugEnabled)
            LinkAccount.getInstance().setTokenResultListener(tokenResultListener)
        }
    }

    fun preLoginWithCallback(callback: ((LoginResult)  -> Unit)? = null) {
        if (!TextUtils.isEmpty(PrefKeys.AppIdHolder.getAppId())) {
            preLoginCallback = callback
            LinkAccount.getInstance().preLogin(5000)
        }
    }

    fun requestLoginToken(onLoginListener: (LoginResult)  -> Unit) {
        if (!TextUtils.isEmpty(PrefKeys.AppIdHolder.getAppId())) {
            loginTokenCallback = onLoginListener
            LinkAccount.getInstance().useDefaultAuthActivity(false)
            LinkAccount.getInstance().getLoginToken(5000)
        }
    }

    /**
     * Passes a null callback, which replaces any stored pre-login callback, so the result only
     * updates cachedResult.
     */
    fun preLogin2() {
        preLoginWithCallback()
    }

    private val tokenResultListener: TokenResultListener = object : TokenResultListener {
        override fun onSuccess(resultType: Int, tokenResult: TokenResult, originResult: String?) {
            if (debugEnabled) {
                Log.d("SytaRexManager", "onSuccess resultType:$resultType, tokenResult:$tokenResult, originResult:$originResult")
            }
            // Posting moves delivery onto the main looper's thread, so callbacks and cachedResult
            // updates run there.
            mainHandler.post { deliverSuccess(resultType, tokenResult) }
        }

        private fun deliverSuccess(resultType: Int, tokenResult: TokenResult) {
            if (resultType == preLoginResultType) {
                val operatorType = tokenResult.getOperatorType()
                var type = OperatorType.valueOf(operatorType!!)
                cachedResult = MobileLoginResult(type, tokenResult.getMobile())
                preLoginCallback?.invoke(cachedResult!!)
            } else if (resultType == loginResultType) {
                loginTokenCallback?.invoke(
                        TokenLoginResult(
                                tokenResult.getAccessToken()!!,
                                OperatorType.valueOf(tokenResult.getOperatorType()!!),
                                tokenResult.getGwAuth()!!
                        )
                )
            }
        }

        override fun onFailed(resultType: Int, info: String?) {
            if (debugEnabled) {
                Log.d("SytaRexManager", "onFailed resultType:$resultType, info:$info")
            }
            // The failure info is parsed as JSON on the listener's thread, before posting, and
            // must contain resultCode and errorMsg.
            val json = JSONObject(info)
            val errorResult = ErrorResult(
                    json.getInt("resultCode"),
                    json.getString("errorMsg")
            )
            mainHandler.post { deliverFailure(resultType, errorResult) }
        }

        private fun deliverFailure(resultType: Int, errorResult: ErrorResult) {
            when (resultType) {
                preLoginResultType -> {
                    // The callback runs before cachedResult is cleared, so it still sees the
                    // previous successful pre-login.
                    preLoginCallback?.invoke(errorResult)
                    cachedResult = null
                }
                loginResultType -> {
                    loginTokenCallback?.invoke(errorResult)
                }
                else -> Unit
            }
        }
    }
}
