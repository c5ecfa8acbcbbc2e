package app.servicebridge

import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.common.provider.service.IQBMainProvider

/**
 * Reaches the listening module through its ARouter provider; does nothing when no provider is
 * registered.
 */
object QbMainBridge {
    @JvmField
    val instance: QbMainBridge = this

    private val provider: IQBMainProvider?
        get() = ARouter.getInstance().navigation(IQBMainProvider::class.java)

    fun logoutTrtcManager() {
        provider?.logoutTRTCManager()
    }

    fun closeMusicService() {
        provider?.closeMusicService()
    }

    fun openWebPage(context: android.content.Context, url: String) {
        provider?.openWebPage(context, url)
    }
}
