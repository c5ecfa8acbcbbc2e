package app.servicebridge

import android.content.Context
import androidx.fragment.app.Fragment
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

    /** Uploads the learning records kept while they could not be reported. */
    fun reportOfflineLearnLog() {
        provider?.reportOfflineLearnLog()
    }

    /** Opens a lesson's live room, or its playback once the live has ended. */
    fun startLiveOrPlayback(context: Context, classroomId: Int, type: Int) {
        provider?.startLiveOrPlayback(context, classroomId, type)
    }

    /** The classroom module's page of a class (the family learn tab shows it for the listening-mode classes). */
    fun getClassDetailFragment(classId: Int): Fragment = provider!!.getClassDetailFragment(classId)

    /** Opens the live timetable (by default on today, not expanded). */
    fun startLiveTimetable(context: Context, isLearnWarning: Boolean = false, classId: Long = 0) {
        provider?.startLiveTimetable(context, isLearnWarning, classId)
    }
}
