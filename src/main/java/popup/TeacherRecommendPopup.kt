/*
 * Shows a recommended teacher dialog to a logged-in user whose userType is 0, for a teacher id
 * stored beforehand through storeTeacherId. execute fetches that teacher through
 * MainHomeRepository, and showPopup displays TeacherRecommend2Dialog. Every other path finishes
 * the step with postQueueDone.
 */
package popup

import activityflow.ActivityStep
import activityflow.MainHomeRepository
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.util.RouteNavigator
import app.util.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment
import com.ralronex.wujiaxinli.module.dialog.TeacherRecommend2Dialog
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean

class TeacherRecommendPopup(activity: AppCompatActivity, lifecycle: Lifecycle) : ActivityStep(activity, lifecycle) {
    private var shown = false

    override fun execute() {
        if (!isResumed() || hasTeacherPopup()) {
            return
        }

        if (UserSession.hasToken() && UserSession.getUser().userType == 0) {
            // Either shown being true or a teacherId of 0 stops a new fetch. For example, after
            // one popup has shown, teacherId is 0, so a new instance also finishes unless
            // storeTeacherId is called again.
            if (!shown && teacherId != 0) {
                MainHomeRepository.instance.loadTeacherInfo(teacherId, onTeacherLoaded = {
                    showPopup(it)
                }, onDismissed = {
                    postQueueDone()
                })
            } else {
                postQueueDone()
            }

        } else {
            postQueueDone()
        }
    }

    fun hasTeacherPopup(): Boolean {
        val tag = TeacherRecommend2Dialog::class.java.simpleName
        return getActivity().supportFragmentManager.findFragmentByTag(tag) != null
    }

    private fun showPopup(teacher: TeacherInfoBean) {
        if (!isResumed()) {
            return
        }

        shown = true
        // Clearing the id affects every instance, because teacherId lives in the companion object.
        teacherId = 0

        val dialogItem = TeacherRecommend2Dialog.newInstance(teacher)
        dialogItem.show(getActivity().supportFragmentManager, TeacherRecommend2Dialog::class.java.simpleName)
        // The callback is set after show. Cancel opens a chat with the teacher, and confirm routes
        // to /wujia/ordersubmit with the teacher id as a string.
        dialogItem.setDialogCallback(object : BaseDialogFragment.ConfirmListener {
            override fun cancel() {
                RouteNavigator.openTeacherChatFromPopup(getActivity(), teacher)
            }

            override fun confirm() {
                ARouter.getInstance().build("/wujia/ordersubmit")
                    .withString("id", teacher.id.toString())
                    .navigation(getActivity())
            }
        })
    }

    companion object {
        /**
         * Shared by all TeacherRecommendPopup instances; 0 means no teacher is pending.
         */
        private var teacherId: Int = 0

        fun storeTeacherId(id: Int) {
            teacherId = id
        }
    }
}
