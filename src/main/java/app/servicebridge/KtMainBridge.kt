package app.servicebridge

import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.common.provider.service.IKTMainProvider

/**
 * Reaches the classroom (kuozhi) module through its ARouter provider; does nothing when no provider
 * is registered.
 */
object KtMainBridge {
    @JvmField
    val instance: KtMainBridge = this

    private val provider: IKTMainProvider?
        get() = ARouter.getInstance().navigation(IKTMainProvider::class.java)

    /** Keeps a learning record that could not be reported, for a later upload. */
    fun saveLearnLog(classId: Int, turnId: Int, taskId: Int, type: Int, ratio: Float, durationMs: Long) {
        provider?.saveLearnLog(classId, turnId, taskId, type, ratio, durationMs)
    }
}
