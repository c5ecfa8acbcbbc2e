/*
 * Shows a dialog when the stage is full so the host can remove one on-stage assistant or student
 * and give the seat to the applicant in userAdd. ReplacePresenter takes this dialog as its
 * FullAndReplaceListener. After onViewCreated subscribes it, the presenter calls
 * notifyActiveUserDataChange and notifyUserDataChange. Those callbacks compare fresh room lists
 * with the counts saved in onViewCreated and switch the dialog between a full hint, a vacancy hint
 * and a five-second auto-close countdown. The confirm button removes the chosen user, admits the
 * applicant through the room's view models and dismisses; onDestroy stops the countdown and
 * destroys the presenter.
 */
package com.baijiayun.groupclassui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseGroupDialogFragment
import com.baijiayun.groupclassui.global.EventCode
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.user.ReplaceListRecyclerViewAdapter
import com.baijiayun.groupclassui.user.ReplacePresenter
import com.baijiayun.groupclassui.user.ReplaceUserWithStatus
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.widgets.view.StateTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 上麦人数已满时，从麦上用户中选择一位，替换为申请上麦的用户
 */
class ActiveUserFullAndReplaceDialog(router: IRouter, private val userAdd: ReplaceUserWithStatus) :
    BaseGroupDialogFragment(), FullAndReplaceListener {
    override fun getLayoutId(): Int {
        return R.layout.bjy_group_dialog_activeuser_full_and_replace
    }

    /**
     * The presenter gets this dialog as its listener, and its router is the only path to the live
     * room used in this class.
     */
    private val presenter = ReplacePresenter(this, router)
    /**
     * Number of non-teacher active users last seen. It is set in onViewCreated and read with !! by
     * remindActiveUserChange, so that method must not run before the view exists.
     */
    private var curActiveCount: Int? = null
    /**
     * High-water mark of the online user count. It is raised on every join but lowered only inside
     * remindActiveUserChange, and that drop is how a departure is detected.
     */
    private var lastOnlineUserCount: Int? = null
    /**
     * Non-null once any countdown has started. The reference is never reset to null, so the
     * remindSelf methods enter the countdown screen at most once.
     */
    private var disposeTimer: Disposable? = null

    //麦上最大人数
    private var fullCount: Int = presenter.router.liveRoom.maxActiveUsers

    /**
     * Built on first access, normally in onViewCreated. If context is null at that moment, the
     * lazy value stays null for the dialog's life and every adapter call below is skipped. The
     * adapter receives the same assistant-then-student order that the confirm button indexes into.
     */
    private val replaceListRecyclerViewAdapter: ReplaceListRecyclerViewAdapter? by lazy {
        when (context != null) {
            true -> {
                ReplaceListRecyclerViewAdapter(
                    filterTeacherFromActiveUserList(),
                    context!!, presenter
                )
            }
            else -> null
        }
    }

    /**
     * Any earlier timer is disposed first. interval(0, 1s).take(6) emits six ticks at 0 to 5
     * seconds: ticks 0 to 4 show 5, 4, 3, 2, 1, and tick 5, with countDown at 0, dismisses. A tick
     * that arrives without a context changes nothing, not even countDown.
     */
    private fun countTimer() {
        RxUtils.dispose(disposeTimer)
        var countDown = 5
        disposeTimer =
            Observable.interval(0, 1, TimeUnit.SECONDS).take(6).observeOn(AndroidSchedulers.mainThread()).subscribe {
                context?.apply {
                    when (countDown >= 1L) {
                        true -> {
                            requireView().findViewById<TextView>(R.id.replace_countdown_exit_tv)
                                .text =
                                resources.getString(
                                    R.string.bjy_group_activeuser_dialog_countdown_exit_text,
                                    countDown
                                )
                            countDown--
                        }
                        else -> this@ActiveUserFullAndReplaceDialog.dismissAllowingStateLoss()
                    }
                }
            }
    }

    /**
     * 从在线主播中筛选出非老师主播
     * 即助教和学生主播
     */
    private fun filterTeacherFromActiveUserList(): List<IUserModel> {
        // All assistants come first, then all students; any other user type is dropped. A null
        // active list yields an empty list. Positions selected in the adapter refer to this order.
        val activeUserList = presenter.router.liveRoom.onlineUserVM.activeUserList
        val activeAssitant = mutableListOf<IUserModel>()
        val activeStudent = mutableListOf<IUserModel>()
        for (user in activeUserList ?: return activeAssitant) {
            if (user.type == LPConstants.LPUserType.Assistant) {
                activeAssitant.add(user)
            }
            if (user.type == LPConstants.LPUserType.Student) {
                activeStudent.add(user)
            }
        }
        return activeAssitant.apply {
            addAll(activeStudent)
        }
    }

    //请求主播的用户是否已经上安麦
    private fun isApplicantAlreadyActive(activeUserList: List<IUserModel>): Boolean {
        // Matches on userId only, not on object equality.
        for (user in activeUserList) {
            if (user.userId == userAdd.iUserModel.userId) return true
        }
        return false
    }

    /**
     * A drop in the online count means someone left. If the applicant is still online, a vacancy
     * is shown only when the active count also fell; if the applicant is gone, the leave countdown
     * starts. Otherwise, when the applicant has a hand raised and the active count is unchanged,
     * the change concerns the applicant: now on stage, or hand lowered. In every other case, an
     * applicant on stage ends the dialog, and if not, fullCount decides between the vacancy and
     * full hints.
     */
    private fun remindActiveUserChange() {
        val onlineList = presenter.router.liveRoom.onlineUserVM.onlineUserList
        val activeUserList = filterTeacherFromActiveUserList()
        // 有用户进入时抬高记录值
        if (lastOnlineUserCount!! < onlineList.size) {
            lastOnlineUserCount = onlineList.size
        }
        // 判断是否是用户退出
        if (lastOnlineUserCount!! > onlineList.size) {
            lastOnlineUserCount = onlineList.size
            // 判断是否是自己退出
            when (onlineList.contains(userAdd.iUserModel)) {
                true -> {
                    //其他用户退出
                    if (curActiveCount!! > activeUserList.size) {
                        // 有空缺按钮
                        remindVacancy()
                        //更新记录数据
                        curActiveCount = activeUserList.size
                    }
                    // This return leaves curActiveCount unchanged when the active count did not
                    // fall.
                    return
                }
                else -> {
                    remindSelfLeave()
                    return
                }
            }
        }
        //请求主播的用户处于举手，且取消举手，或者被删除
        if (userAdd.isHandsUp && curActiveCount == activeUserList.size) {
            if (isApplicantAlreadyActive(activeUserList)) {
                // 已经在麦上，直接出麦
                remindSelfActive()
            } else {
                //取消举手
                remindSelfCancelHandsUp()
            }
            return
        }

        //其他用户离开 activeUserList.size 减小
        if (isApplicantAlreadyActive(activeUserList)) {
            // 已经在麦上，直接出麦
            remindSelfActive()
        } else {
            // 判断当前上麦人数和总麦上人数关系
            if (fullCount > activeUserList.size) {
                // 有空缺按钮
                remindVacancy()
            } else {
                //还是已满状态
                remindFull()
            }
        }
        //更新记录数据
        curActiveCount = activeUserList.size
    }

    //提醒麦上人数已满
    private fun remindFull() {
        val hintRes = R.string.bjy_group_activeuser_dialog_tips
        requireView().findViewById<TextView>(R.id.replace_tips_tv).text =
            context?.resources?.getString(
                hintRes
            )
        // Refreshes the adapter with a freshly filtered list so its rows match the current stage.
        replaceListRecyclerViewAdapter?.notifyCurrentActiveUserChange(filterTeacherFromActiveUserList())
    }

    //包含倒计时的提醒申请人已经在麦上
    private fun remindSelfActive() {
        // Once a countdown has run, later calls to any countdown reminder do nothing.
        if (disposeTimer != null) return

        // Swaps the selection view for the countdown view: the tips and both action buttons are
        // hidden, and the countdown container with its exit button is shown.
        requireView().findViewById<RelativeLayout>(R.id.replace_tips_container).visibility =
            View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).visibility =
            View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).visibility =
            View.GONE
        requireView().findViewById<RelativeLayout>(R.id.replace_countdown_container).visibility =
            View.VISIBLE
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).visibility =
            View.VISIBLE
        // Stops the countdown, then dismisses when the timer is disposed or was never set. The
        // tracking call runs last.
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).setOnClickListener {
            RxUtils.dispose(disposeTimer)
            disposeTimer?.let {
                if (it.isDisposed) {
                    this.dismissAllowingStateLoss()
                }
            } ?: this.dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        context?.apply {
            requireView().findViewById<TextView>(R.id.replace_countdown_mes_tv).text =
                resources.getString(
                    R.string.bjy_group_activeuser_dialog_countdown_already_stage_mes,
                    userAdd.iUserModel.name
                )
        }
        // Without a press on the exit button, the dialog closes itself about five seconds later.
        countTimer()
    }

    //包含倒计时的提醒申请人已取消举手
    private fun remindSelfCancelHandsUp() {
        // Same layout switch and exit handling as remindSelfActive; only the message differs,
        // naming the applicant whose hand went down.
        if (disposeTimer != null) return

        requireView().findViewById<RelativeLayout>(R.id.replace_tips_container).visibility =
            View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).visibility =
            View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).visibility =
            View.GONE
        requireView().findViewById<RelativeLayout>(R.id.replace_countdown_container).visibility =
            View.VISIBLE
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).visibility =
            View.VISIBLE
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).setOnClickListener {
            RxUtils.dispose(disposeTimer)
            disposeTimer?.let {
                if (it.isDisposed) {
                    this.dismissAllowingStateLoss()
                }
            } ?: this.dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        context?.apply {
            val hintRes = R.string.bjy_group_activeuser_dialog_countdown_cancel_handsup_mes
            requireView().findViewById<TextView>(R.id.replace_countdown_mes_tv).text =
                resources.getString(
                    hintRes,
                    userAdd.iUserModel.name
                )
        }
        countTimer()
    }

    //包含倒计时的提醒自己双离舞台
    private fun remindSelfLeave() {
        // Same countdown flow, reached when the applicant is no longer in the online list.
        if (disposeTimer != null) return

        requireView().findViewById<RelativeLayout>(R.id.replace_tips_container).visibility =
            View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).visibility =
            View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).visibility =
            View.GONE
        requireView().findViewById<RelativeLayout>(R.id.replace_countdown_container).visibility =
            View.VISIBLE
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).visibility =
            View.VISIBLE
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).setOnClickListener {
            RxUtils.dispose(disposeTimer)
            disposeTimer?.let {
                if (it.isDisposed) {
                    this.dismissAllowingStateLoss()
                }
            } ?: this.dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        context?.apply {
            requireView().findViewById<TextView>(R.id.replace_countdown_mes_tv).text =
                resources.getString(
                    R.string.bjy_group_activeuser_dialog_countdown_already_leave_mes,
                    userAdd.iUserModel.name
                )
        }
        countTimer()
    }

    //提醒出现空缺
    private fun remindVacancy() {
        // Only the hint text changes. The confirm and cancel buttons stay, so the host can still
        // confirm from the refreshed list.
        val hintRes = R.string.bjy_group_activeuser_dialog_vacancy_tips
        requireView().findViewById<TextView>(R.id.replace_tips_tv).text =
            context?.resources?.getString(
                hintRes
            )
        replaceListRecyclerViewAdapter?.notifyCurrentActiveUserChange(filterTeacherFromActiveUserList())
    }

    /**
     * Does nothing; all setup happens in onViewCreated.
     */
    override fun init(bundle: Bundle?, bundle1: Bundle?) {

    }

    override fun hideUIMenu(): Boolean {
        return false
    }

    /**
     * The isVisible guard stops the callback from touching views or unset counters while the
     * dialog is not shown.
     */
    override fun notifyActiveUserDataChange() {
        if (isVisible) {
            remindActiveUserChange()
        }
    }

    /**
     * Only raises the online high-water mark and never lowers it, so the next active-user change
     * still sees a departure as a drop. The null check covers calls before onViewCreated sets the
     * value.
     */
    override fun notifyUserDataChange() {
        if (isVisible) {
            val onlineSize = presenter.router.liveRoom.onlineUserVM.onlineUserList.size
            if (lastOnlineUserCount != null && lastOnlineUserCount!! < onlineSize) {
                lastOnlineUserCount = onlineSize
            }
            replaceListRecyclerViewAdapter?.notifyCurrentActiveUserChange(filterTeacherFromActiveUserList())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops pending ticks from dismissing a destroyed dialog.
        RxUtils.dispose(disposeTimer)
        presenter.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing starts the listener callbacks, which are ignored until the dialog is
        // visible.
        presenter.subscribe()
        requireView().findViewById<RecyclerView>(R.id.replace_recycler).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.replace_recycler).adapter =
            replaceListRecyclerViewAdapter
        // Both counters are seeded from this snapshot and later compared against fresh lists.
        var activeUserListCur = filterTeacherFromActiveUserList()
        lastOnlineUserCount = presenter.router.liveRoom.onlineUserVM.onlineUserList.size
        curActiveCount = activeUserListCur.size
        // If seats are already free when the dialog opens, the vacancy hint is shown; otherwise
        // the layout's initial text stays.
        if (fullCount != curActiveCount) {
            remindVacancy()
        }

        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).setOnClickListener {
            RxUtils.dispose(disposeTimer)
            this.dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Nothing happens when selectedUserPosition is null or -1, and the dialog stays open.
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).setOnClickListener {
            activeUserListCur = filterTeacherFromActiveUserList()
            val activeUserList = activeUserListCur
            replaceListRecyclerViewAdapter?.selectedUserPosition?.apply {
                if (this != -1) {
                    val selectedPosition = this
                    // The position is checked against a freshly built list. If it is out of range,
                    // no one is removed, but the applicant is still admitted and the dialog still
                    // closes.
                    if (activeUserList.isNotEmpty() && (selectedPosition <= activeUserList.size - 1)) {
                        val user = activeUserList[selectedPosition]
                        presenter.router.liveRoom.onlineUserVM.requestRemoveActiveUser(user)
                        presenter.router.liveRoom.speakQueueVM.closeOtherSpeak(user.userId)
                    }
                    // An applicant with a hand raised is admitted through the speak queue: a
                    // responder through controlRemoteUser with both flags true, others by agreeing
                    // to their apply. Both flags are then cleared, and the object is published on
                    // UserWhenFullActiveAdd. An applicant without a raised hand is added through
                    // requestAddActiveUser.
                    if (userAdd.isHandsUp) {
                        when {
                            userAdd.isResponder -> {
                                presenter.router.liveRoom.speakQueueVM.controlRemoteUser(
                                    userAdd.iUserModel.userId,
                                    true,
                                    true
                                )
                            }
                            else -> {
                                presenter.router.liveRoom.speakQueueVM
                                    .agreeSpeakApply(userAdd.iUserModel.userId)
                            }
                        }
                        userAdd.isResponder = false
                        userAdd.isHandsUp = false
                        presenter.router.getPublishSubjectByKey(EventCode.UserWhenFullActiveAdd)
                            .onNext(userAdd)
                    } else {
                        presenter.router.liveRoom.onlineUserVM
                            .requestAddActiveUser(userAdd.iUserModel)
                    }
                    this@ActiveUserFullAndReplaceDialog.dismissAllowingStateLoss()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Behaves like the cancel button: it stops any countdown and dismisses.
        requireView().findViewById<TextView>(R.id.replace_exit_tv).setOnClickListener {
            RxUtils.dispose(disposeTimer)
            this.dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Sets a fixed size from dimension resources and centers the window. Without a context, the
     * base class's parameters are kept.
     */
    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        context?.apply {
            windowParams.width =
                resources.getDimension(R.dimen.bjy_group_full_and_replace_width).toInt()
            windowParams.height =
                resources.getDimension(R.dimen.bjy_group_full_and_replace_height).toInt()
            windowParams.gravity = Gravity.CENTER
        }
    }
}
