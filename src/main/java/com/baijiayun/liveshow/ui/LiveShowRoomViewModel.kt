/*
 * Relays live-room events from the SDK into observable fields on the shared RouterViewModel, so
 * screens watch those fields and not the room itself. subscribe wires each stream once per call,
 * moves delivery to the main thread, and ties each subscription to compositeDisposable, to this
 * view model's AutoDispose scope or to a DisposingObserver. Reward effects pass through a small
 * bounded queue whose head is the gift now animating. addToShowReward starts or enqueues a gift,
 * and the UI must call giftAnimationEnd after each animation to move on. Reward config,
 * speak-apply counts and the admin's invited-user set live on the router view model.
 */
package com.baijiayun.liveshow.ui

import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel
import com.baijiayun.livecore.models.LPSpeakInviteModel
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.livecore.models.livereward.LPRewardDataModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import jx.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.ArrayBlockingQueue

class LiveShowRoomViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    /**
     * Fair queue with capacity 10. It holds the gift that is currently animating at its head plus
     * the gifts waiting behind it, so at most nine can wait.
     */
    private val showGiftsBlockingQueue = ArrayBlockingQueue<LPLiveRewardConfigModel>(10,true)

    /**
     * An empty queue means no animation is running, so the gift is posted at once; otherwise it
     * only waits for giftAnimationEnd to post it. Example: A arrives on an empty queue, is posted,
     * and the queue is [A]; B then arrives, the queue becomes [A, B] and B is not posted yet.
     */
    private fun addToShowReward(model: LPLiveRewardConfigModel) {
        if(showGiftsBlockingQueue.isEmpty()) {
            LPLogger.e("reward","empty first launch")
            routerViewModel.actionLiveGiftSend.value = model
        }
        LPLogger.d("reward","add to  blockingQueue "+model.imgUrl)
        // This runs after the post, so the gift becomes the head marker. offer drops the gift
        // while 10 models are already queued.
        showGiftsBlockingQueue.offer(model)
    }


    private fun receiveGiftMessage(model: IMessageModel) {
        model.let {
            val data = it.data
            // Only gifts flagged isFloat == 1 reach the UI; null data or any other flag drops the
            // message silently. The model is built from the gift image, a true flag and the
            // sender's name.
            if (data != null && data.isFloat == 1) {
                routerViewModel.actionMessageGift.value = LPLiveRewardConfigModel(data.giftImg,true, it.from.name)
            }
        }
    }

    private fun updateCashConfig(model: LPRewardDataModel<String>) {
        routerViewModel.let {
            // When closed, the list is cleared but the previous minSetupMoney is kept; when open,
            // the list reference is replaced by the configs and the minimum is updated.
            if (!model.isOpen) {
                it.cashModels.clear()
            } else {
                it.cashModels = model.configs as ArrayList<String>
                it.minSetupMoney = model.minMoney
            }
            // Fires in both branches, so observers also refresh when cash rewards are switched
            // off.
            it.notifyCashConfigChange.value = Unit
        }
    }

    private fun updateGiftConfig(model: LPRewardDataModel<LPLiveRewardConfigModel>) {
        routerViewModel.let {
            // Clearing first means a closed config, or one where every entry is hidden, leaves an
            // empty list; only entries with isShow are kept, in config order.
            it.giftModels.clear()
            if (model.isOpen) {
                for (e in model.configs) {
                    if (e.isShow) it.giftModels.add(e)
                }
            }
            it.notifyGiftConfigChange.value = Unit
        }
    }
    /**
     * Continuing the example: with [A, B], poll removes the finished A, and peek posts B, which
     * stays in the queue as the new head. A later call leaves [] and only logs, so the next
     * arrival is posted directly by addToShowReward. On an empty queue poll returns null, so an
     * extra call just logs.
     */
    fun giftAnimationEnd(){
        showGiftsBlockingQueue.poll()  //消费之前的
        showGiftsBlockingQueue.peek()?.let {
            routerViewModel.actionLiveGiftSend.value = it
            LPLogger.d("reward","giftAnimationEnd next "+it.imgUrl)
        }?:LPLogger.e("reward","giftAnimationEnd next empty")
    }
    override fun subscribe() {
        routerViewModel.apply {
            // Only room-level teachers or assistants, not group ones, get the "speakers full"
            // toast when an apply result comes back unagreed.
            if (liveRoom.isTeacherOrAssistant && !liveRoom.isGroupTeacherOrAssistant) {
                // This subscription and the media-deny one are held in compositeDisposable rather
                // than the AutoDispose scope used further down.
                compositeDisposable.add(liveRoom.speakQueueVM.observableOfSpeakApplyResResult
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // 不是同意就提示人数已满
                            if (!it.isApplyAgreed) {
                                showToastMessage.value = R.string.live_speaker_is_full_tip
                            }
                        })
            }

            // For any user whose type is not Teacher, a server denial of media resets the apply
            // status to 0, stops publishing and marks local video as off, after showing the toast.
            if (liveRoom.currentUser.type != LPConstants.LPUserType.Teacher) {
                compositeDisposable.add(liveRoom.speakQueueVM.observableOfMediaDeny.observeOn(AndroidSchedulers.mainThread())
                        .subscribe { lpMediaResourceDenyEvent ->
                            LPLogger.d("media publish deny: " + lpMediaResourceDenyEvent.mediaId)

                            showToastMessage.value = R.string.live_force_speak_closed_by_server
                            speakApplyStatus.value = 0
                            liveRoom.recorder.stopPublishing()
                            notifyLocalVideoChanged.value = false
                        })
            }
            // Each special-effect event goes through the gift queue, so effects play one after
            // another instead of overlapping.
            liveRoom.liveShowVM.observableOfSpecialEffectsDisplay
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        addToShowReward(it)
                    }
            liveRoom.liveShowVM.observableOfProductVisible
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        routerViewModel.actionProductVisible.value = it
                    }


            liveRoom.onlineUserVM.observableOfKickOut // 被踢监听
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        routerViewModel.actionKickOut.value = it
                    }

            liveRoom
                    .observableOfClassStart
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        routerViewModel.isClassStarted.value = true
                    }
            liveRoom
                    .observableOfClassEnd
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // isClassStarted is set to false before classEnd fires, so a listener that
                        // reads it on classEnd sees false.
                        routerViewModel.apply {
                            isClassStarted.value = false

                            classEnd.value = Unit
                        }
                    }
            // teacherIn pairs a presence flag with the user. The user-out stream emits the user
            // directly, which is why that filter reads it.type and posts false to it.
            liveRoom.onlineUserVM.observableOfUserIn // 用户进入房间
                    .filter { it.user.type == LPConstants.LPUserType.Teacher }
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        routerViewModel.teacherIn.value = true to it.user
                    }
            liveRoom.onlineUserVM.observableOfUserOut // 用户退出房间
                    .filter { it.type == LPConstants.LPUserType.Teacher }
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        routerViewModel.teacherIn.value = false to it
                    }
            liveRoom.speakQueueVM.observableOfSpeakApply // 学生上麦请求
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // A count that has never been set starts at 1 on the first apply. Example:
                        // null, then two applies gives 2.
                        if (speakApplyCount.value == null) routerViewModel.speakApplyCount.value = 1
                        else routerViewModel.speakApplyCount.value = routerViewModel.speakApplyCount.value!! + 1

                        routerViewModel.updateTeacherSpeakButton.value = Unit
                    }
            liveRoom.speakQueueVM.observableOfSpeakApplyDeny // 学生上麦取消
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // The guard keeps the count from going below 0. From 2, three cancels give
                        // 1, then 0, then 0 again; an unset count stays unset.
                        if ((routerViewModel.speakApplyCount.value ?: 0) > 0) {
                            routerViewModel.speakApplyCount.value = routerViewModel.speakApplyCount.value!! - 1
                        }
                        routerViewModel.updateTeacherSpeakButton.value = Unit
                    }
            liveRoom.speakQueueVM.observableOfSpeakInvite // 是否受邀
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // Invites arrive for every user, so only the addressed user reacts: invite
                        // == 1 shows the dialog and any other value hides it.
                        if (liveRoom.currentUser.userId == it.to) {
                            routerViewModel.showSpeakInviteDlg.value = it.invite == 1
                        }
                    }

            // The filter comes after observeOn, so the student check runs on the main thread for
            // each event, using the user type at that moment.
            liveRoom.toolBoxVM.observableOfLottery
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { liveRoom.currentUser.type == LPConstants.LPUserType.Student }
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        routerViewModel.action2Lottery.value = it
                    }

            liveRoom.toolBoxVM.observableOfCommandLotteryStart
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { liveRoom.currentUser.type == LPConstants.LPUserType.Student }
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        routerViewModel.actionCommandLotteryStart.value = it
                    }

            liveRoom.observableOfRedPacket
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        routerViewModel.showRedPacketFragment.value = true to it
                    }

            // 打赏消息
            liveRoom.chatVM.observableOfReceiveMessage
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it.messageType == LPConstants.MessageType.Reward && "reward-gift" == it.data.type }
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // This only receives Reward messages whose data type is "reward-gift";
                        // receiveGiftMessage then applies the isFloat check.
                        receiveGiftMessage(it)
                    }

            // 打赏配置更新
            liveRoom.liveShowVM.observableOfRewardConfigUpdate
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // Cash config is applied before gift config, each only when present.
                        // notifyRewardConfigChange fires after both lists are updated, and only
                        // for users who are not a teacher or assistant.
                        it.cashRewardModel?.let { e -> updateCashConfig(e) }
                        it.giftRewardModel?.let { e -> updateGiftConfig(e) }
                        if (!liveRoom.isTeacherOrAssistant) routerViewModel.notifyRewardConfigChange.value = Unit
                    }
            // 限时运营更新
            liveRoom.liveShowVM.observableOfActivePublish
                    .filter { liveRoom.currentUser.type == LPConstants.LPUserType.Student }
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        // Here the student filter runs before observeOn, so the check happens on
                        // the thread that emits the event.
                        showActivePublish.value = it
                    }
            // 限时运营变更
            liveRoom.liveShowVM.observableOfActiveInfoChange
                    .filter { liveRoom.currentUser.type == LPConstants.LPUserType.Student }
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                    .subscribe {
                        showActiveInfoChange.value = it
                    }


            // Admins also track pending invites in invitingUserIds. The general speak-invite
            // subscription above still runs for them as well.
            if (liveRoom.isAdmin()) {
                liveRoom.speakQueueVM.observableOfSpeakInvite // 邀请发言
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DisposingObserver<LPSpeakInviteModel>() {
                            override fun onNext(t: LPSpeakInviteModel) {
                                // A cancel, or any invite value other than 1, drops the pending id
                                // and posts (id, false) to timeOutStart.
                                if (t.invite == 1) routerViewModel.invitingUserIds.add(t.to) // 发出一个邀请
                                else {
                                    routerViewModel.invitingUserIds.remove(t.to)
                                    routerViewModel.timeOutStart.value = t.to to false
                                }
                            }
                        })
                liveRoom.speakQueueVM.observableOfSpeakInviteRes// 邀请发言结果
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DisposingObserver<LPSpeakInviteConfirmModel>() {
                            override fun onNext(t: LPSpeakInviteConfirmModel) {
                                // Any reply, whether it accepts or refuses, clears the pending
                                // invite the same way a cancellation does.
                                routerViewModel.invitingUserIds.remove(t.userId) // 这个人发来回应
                                routerViewModel.timeOutStart.value = t.userId to false
                            }
                        })
            }

            // Runs last, after every listener above has been registered.
            liveRoom.onlineUserVM.loadMoreUser()
        }
    }
}
