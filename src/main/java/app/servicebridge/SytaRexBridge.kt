package app.servicebridge

import android.content.Context
import app.circle.TokenResultListener2
import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.common.provider.service.IAliSytaRexService

/**
 * Reaches the one-key sign-in through its ARouter provider; without a registered provider the
 * one-key sign-in is unavailable and the calls do nothing.
 */
object SytaRexBridge {
    @JvmField
    val instance: SytaRexBridge = this

    private val provider: IAliSytaRexService?
        get() = ARouter.getInstance().navigation(IAliSytaRexService::class.java)

    fun isAvailable(): Boolean = provider?.checkEnvAvailable() ?: false

    fun setTokenListener(listener: TokenResultListener2) {
        provider?.setTokenResultListener(listener)
    }

    fun closeAuthPage() {
        provider?.closeAuthPage()
    }

    fun sytaRex(context: Context) {
        provider?.sytaRex(context)
    }

    fun initFullPortSdk(context: Context) {
        provider?.initSdkFullPort(context)
    }

    fun initFreshManSdk(context: Context) {
        provider?.initSdkFreshMan(context)
    }
}
