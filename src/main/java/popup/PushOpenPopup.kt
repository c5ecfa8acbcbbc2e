/*
 * Asks the user once to turn on notifications. showPushOpen reads a counter from the prefName
 * preferences and shows PushOpenDialog only while that counter is 0 and the notification
 * permission is off.
 */
package popup

import activityflow.ActivityStep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.util.PrefKeys
import app.util.SearchHistoryPrefs
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment
import com.ralronex.wujiaxinli.module.dialog.PushOpenDialog
import tq.PermissionChecks.NotificationPermission

class PushOpenPopup(activity: AppCompatActivity, lifecycle: Lifecycle) : ActivityStep(activity, lifecycle) {

    private fun showPushOpen() {
        if (!isResumed()) {
            return
        }

        val history = SearchHistoryPrefs.getInstance(getActivity()).openPrefs(SearchHistoryPrefs.prefName)
        val homePushCount = history.getInt(PrefKeys.homePushPermission, 0)
        // 只在app第一次进入界面弹
        val granted = NotificationPermission.isEnabled(getActivity())
        // A counter of 1 or more, or an enabled permission, finishes the step without showing a
        // dialog.
        if (homePushCount != 0 || granted) {
            postQueueDone()
            return
        }
        // The counter is incremented before the dialog appears, so the next run sees 1 and
        // finishes at once, even if this dialog is never answered.
        history.putInt2(PrefKeys.homePushPermission, homePushCount + 1)

        val tag = PushOpenDialog::class.java.simpleName
        val dialog = PushOpenDialog.newInstance()
        // Both callbacks only dismiss the dialog, and confirm also opens the notification
        // settings; neither one calls postQueueDone.
        dialog.setDialogCallback(object : BaseDialogFragment.ConfirmListener {
            override fun cancel() {
                dialog.dismissAllowingStateLoss()
            }

            override fun confirm() {
                dialog.dismissAllowingStateLoss()
                NotificationPermission.openSettings(getActivity())
            }
        })
        dialog.show(getActivity().supportFragmentManager, tag)
    }

    override fun execute() {
        if (!isResumed() || hasPushOpen()) {
            return
        }

        showPushOpen()
    }

    fun hasPushOpen(): Boolean {
        val tag = PushOpenDialog::class.java.simpleName
        return getActivity().supportFragmentManager.findFragmentByTag(tag) != null
    }
}
