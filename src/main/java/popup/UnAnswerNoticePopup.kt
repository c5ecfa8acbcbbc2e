/*
 * Shows UnAnswerNoticeDialog to a logged-in user whose userType is not 0, which is the opposite of
 * the TeacherRecommendPopup check. The repository's onTipsLoaded callback runs showPopup.
 * showPopup shows the dialog only when callStatus is 0 and reports the user's choice on the order
 * through submitScore.
 */
package popup

import activityflow.ActivityStep
import activityflow.MainHomeRepository
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.util.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment
import com.ralronex.wujiaxinli.module.dialog.UnAnswerNoticeDialog
import com.ralronex.wujiaxinli.module.mainhome.bean.UnAnswerTipsBean

class UnAnswerNoticePopup(activity: AppCompatActivity, lifecycle: Lifecycle) : ActivityStep(activity, lifecycle) {
    override fun execute() {
        if (!isResumed() || hasUnAnswerPopup()) {
            return
        }

        // A missing token or userType 0 finishes the step without a request.
        if (UserSession.hasToken() && UserSession.getUser().userType != 0) {
            MainHomeRepository.instance.loadUnAnswerTips(onTipsLoaded = {
                showPopup(it)
            }, onDismissed = {
                postQueueDone()
            })
        } else {
            postQueueDone()
        }
    }

    fun hasUnAnswerPopup(): Boolean {
        val tag = UnAnswerNoticeDialog::class.java.simpleName
        return getActivity().supportFragmentManager.findFragmentByTag(tag) != null
    }

    private fun showPopup(bean: UnAnswerTipsBean) {
        if (!isResumed()) {
            return
        }

        // Any non-zero callStatus finishes the step without showing a dialog.
        if (bean.callStatus != 0) {
            postQueueDone()
            return
        }

        val tag = UnAnswerNoticeDialog::class.java.simpleName
        val dialog = UnAnswerNoticeDialog.newInstance(bean)
        dialog.show(getActivity().supportFragmentManager, tag)
        dialog.setDialogCallback(object : BaseDialogFragment.ConfirmListener {
            // Confirm opens the chat route with the bean's userId and imId, then calls submitScore
            // with 0. Cancel calls submitScore with 1 and does not navigate.
            override fun confirm() {
                ARouter.getInstance().build("/wujia/chat")
                    .withString("id", bean.userId)
                    .withString("im_id", bean.imId)
                    .navigation(getActivity())

                MainHomeRepository.instance.submitScore(bean.orderId, 0)
            }

            override fun cancel() {
                MainHomeRepository.instance.submitScore(bean.orderId, 1)
            }
        })
    }
}
