/*
 * Builds a linked chain of ActivityStep nodes for one activity and stores its head in the shared
 * current field, but nothing runs until cancelCurrent executes that head. Each node hands control
 * on through its next field, and ActivityStep.notifyNext forwards only while the lifecycle is
 * RESUMED. Both chains end in an anonymous step that just invokes onFinish, which may be null.
 */
package activityflow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import popup.AppUpdatePopup
import popup.FreshManPopup
import popup.HomePopQueue
import popup.PushOpenPopup
import popup.TeacherRecommendPopup
import popup.UnAnswerNoticePopup

/**
 * 一个 Activity（或 LifecycleOwner）内部的流程调度器
 * @property current 当前节点
 */
object ActivityFlowManager {

    /**
     * Each start call overwrites this, so only the most recently built chain can be started.
     */
    private var current: ActivityStep? = null

    fun startFullFlow(
        activity: AppCompatActivity,
        lifecycle: Lifecycle,
        onFinish: (() -> Unit)?
    ) {
        val appUpdate = AppUpdatePopup(activity, lifecycle)
        current = appUpdate
        val freshMan = FreshManPopup(activity, lifecycle)
        appUpdate.next = freshMan
        val homePop = HomePopQueue(activity, lifecycle)
        freshMan.next = homePop
        val unAnswerNotice = UnAnswerNoticePopup(activity, lifecycle)
        homePop.next = unAnswerNotice
        val teacherRecommend = TeacherRecommendPopup(activity, lifecycle)
        unAnswerNotice.next = teacherRecommend
        val pushOpen = PushOpenPopup(activity, lifecycle)
        teacherRecommend.next = pushOpen
        val esc = object : ActivityStep(activity, lifecycle) {
            override fun execute() {
                onFinish?.invoke()
            }
        }
        pushOpen.next = esc
    }

    /**
     * This chain leaves out the app-update and unanswered-notice popups, so four popups run before
     * the finish step.
     */
    fun startShortFlow(
        activity: AppCompatActivity,
        lifecycle: Lifecycle,
        onFinish: (() -> Unit)?
    ) {
        val freshMan = FreshManPopup(activity, lifecycle)
        current = freshMan
        val homePop = HomePopQueue(activity, lifecycle)
        freshMan.next = homePop
        val teacherRecommend = TeacherRecommendPopup(activity, lifecycle)
        homePop.next = teacherRecommend
        val pushOpen = PushOpenPopup(activity, lifecycle)
        teacherRecommend.next = pushOpen
        val esc = object : ActivityStep(activity, lifecycle) {
            override fun execute() {
                onFinish?.invoke()
            }
        }
        pushOpen.next = esc
    }

    /** 从当前节点开始执行流程 */
    fun cancelCurrent() {
        // If neither start method has run yet, this does nothing.
        current?.execute()
    }
}
