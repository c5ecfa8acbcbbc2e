package activityflow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

/**
 * 一个“执行单元”。
 *
 * @property lifecycle 外部传进来的 Lifecycle
 */
abstract class ActivityStep(
    val activity: AppCompatActivity,
    val lifecycle: Lifecycle
) {

    /** 下一节点 */
    var next: ActivityStep? = null

    /** 是否已恢复可交互 */
    val isResumed: Boolean
        get() = lifecycle.currentState == Lifecycle.State.RESUMED

    /** 外部调用它表示自己执行完毕 → 通知下一个 */
    fun notifyNext() {
        // While not resumed, the chain stops here and later steps do not run.
        if (isResumed) {
            next?.execute()
        }
    }

    abstract fun execute()

    /** The popup steps' names for isResumed, activity and notifyNext. */
    @JvmName("isResumedNow")
    fun isResumed(): Boolean = isResumed

    @JvmName("hostActivity")
    fun getActivity(): AppCompatActivity = activity

    fun postQueueDone() = notifyNext()
}
