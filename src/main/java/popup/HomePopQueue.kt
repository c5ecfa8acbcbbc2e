/*
 * Loads a list of home popups from MainHomeRepository and shows them one at a time. Each next
 * dialog is started from the previous dialog's callback, not from a loop. Entries that are null or
 * have showPopup 0 are skipped. A confirm that navigates ends the whole run, and reaching the end
 * or getting an empty list finishes the step and posts event 10122.
 */
package popup

import activityflow.ActivityStep
import activityflow.MainHomeRepository
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.util.RouteNavigator
import com.ralronex.baselib.R
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment
import com.ralronex.wujiaxinli.module.dialog.HomePopDialog
import com.ralronex.wujiaxinli.module.dialog.TeacherRecommendDialog
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean
import events.EventDispatcher
import event.EventMessage

class HomePopQueue(activity: AppCompatActivity, lifecycle: Lifecycle) : ActivityStep(activity, lifecycle) {
    override fun execute() {
        if (!isResumed() || hasActivePopup()) {
            return
        }

        MainHomeRepository.instance.loadPopInfos(onPopupListLoaded = {
            showPopupAt(it)
        }, onDismissed = {
            postQueueDone()
        })
    }

    /**
     * Either dialog type counts, because showPopupAt may show a HomePopDialog or a
     * TeacherRecommendDialog under its own class name tag.
     */
    fun hasActivePopup(): Boolean {
        val tagDialog = HomePopDialog::class.java.simpleName
        val dialogFragment = getActivity().supportFragmentManager.findFragmentByTag(tagDialog)
        val tagDialog2 = TeacherRecommendDialog::class.java.simpleName
        val dialogFragment2 = getActivity().supportFragmentManager.findFragmentByTag(tagDialog2)
        return dialogFragment != null || dialogFragment2 != null
    }

    private fun finishQueue() {
        EventDispatcher.getDefault().post(EventMessage<Any>(10122))
    }

    private fun showPopupAt(list: List<PopInfoBean?>, index: Int = 0) {
        if (!isResumed()) {
            return
        }

        // A null entry makes the none check false, because null != 0. For example, [null] passes
        // this check, is skipped at index 0, reaches index 1 and finishes through the bounds check
        // below.
        if (list.isEmpty() || list.none { it?.showPopup != 0 }) {
            postQueueDone()
            finishQueue()
            return
        }

        // Past the last index the queue step is marked done and event 10122 is posted.
        if (index > list.size - 1) {
            postQueueDone()
            finishQueue()
            return
        }

        val item = list[index]
        if (item == null) {
            showPopupAt(list, index + 1)
            return
        }

        if (item.showPopup == 0) {
            showPopupAt(list, index + 1)
            return
        }

        // jumpType 7 picks TeacherRecommendDialog. Any other value gets HomePopDialog, which uses
        // the scale-up window animation only when the item enables it.
        val dialogItem = if (item.jumpType == 7) {
            TeacherRecommendDialog.newInstance(item)
        } else {
            HomePopDialog.newInstance(item).apply {
                if (item.enableEnterScaleAnim()) {
                    setWindowAnimRes(R.style.AnimScaleToBig)
                }
            }
        }

        dialogItem.setDialogCallback(object : BaseDialogFragment.ConfirmListener {
            // Cancel dismisses the dialog and moves to index + 1. It posts event 10120 first when
            // the item enables its dismiss animation.
            override fun cancel() {
                if (item.enableDismissAnim()) {
                    EventDispatcher.getDefault().post(EventMessage<Any>(10120))
                }
                dialogItem.dismissAllowingStateLoss()
                showPopupAt(list, index + 1)
            }

            override fun confirm() {
                dialogItem.dismissAllowingStateLoss()
                val jumped = RouteNavigator.handlePopJump(getActivity(), item)
                if (jumped) {
                    // 跳转成功后弹框结束
                    postQueueDone()
                    finishQueue()
                } else {
                    // 没有跳转，继续下一个弹框
                    showPopupAt(list, index + 1)
                }
            }
        })
        dialogItem.show(getActivity().supportFragmentManager, dialogItem.javaClass.simpleName)

        // Runs right after show, so the popupId is saved whether the user later cancels or
        // confirms.
        MainHomeRepository.instance.savePopup(item.popupId)
    }

}
