/*
 * Connects the live room's chat data to the UI through LiveData. subscribe builds expressions, a
 * lookup from "[name]", "[key]" and "[nameEn]" to image URL, so it must run before anything reads
 * that map. Data-change events are throttled to at most one per second and posted as
 * notifyDataSetChange. Each received message updates the counters and type, may end a command
 * lottery, and then posts an insert index. Messages themselves are not stored here; they are read
 * through count and getMessage.
 */
package com.baijiayun.liveshow.ui.chat

import androidx.lifecycle.MutableLiveData

import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPCommandLotteryModel
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ChatViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    private val liveRoom: LiveRoom by lazy { routerViewModel.liveRoom }
    val notifyItemInsert = MutableLiveData<Int>()
    val notifyDataSetChange = MutableLiveData<Unit>()
    val notifyLotteryEnd = MutableLiveData<Unit>()
    val count: Int get() = liveRoom.chatVM.messageCount
    val expressions = HashMap<String, String>()
    val expressionModels: List<LPExpressionModel>
        get() = ArrayList<LPExpressionModel>().apply {
            liveRoom.chatVM.expressions?.filterNotNull()?.let {
                addAll(it)
            }
        }
    /**
     * Incremented only for other users' messages and never reset here.
     */
    var receivedNewMsgNum = 0
    var receiveMsgType: MsgType = MsgType.None
    var isLotterying = false

    fun getMessage(index: Int) = liveRoom.chatVM.getMessage(index)

    override fun subscribe() {
        // Three keys map to the same URL; a later expression overwrites an earlier one with the
        // same bracketed text.
        liveRoom.chatVM.expressions.forEach {
            expressions["[${it.name}]"] = it.url
            expressions["[${it.key}]"] = it.url
            expressions["[${it.nameEn}]"] = it.url
        }
        // throttleLast emits only the latest event of each 1000 ms window.
        compositeDisposable.add(liveRoom.chatVM.observableOfNotifyDataChange.throttleLast(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    notifyDataSetChange.value = Unit
                })
        // doOnNext runs before observeOn, so the counters and type are updated before the
        // main-thread post.
        compositeDisposable.add(liveRoom.chatVM.observableOfReceiveMessage.hide().doOnNext {
            if (it.from.userId != liveRoom.currentUser.userId) {
                receiveMsgType = MsgType.Other
                receivedNewMsgNum++
            } else {
                receiveMsgType = MsgType.Me
                if (isLotterying) {
                    // The lottery ends only when the current user's own message text equals the
                    // command of the started lottery; the user's number is then sent with the
                    // lottery request.
                    if (it.content == (routerViewModel.actionCommandLotteryStart.value as LPCommandLotteryModel?)?.command) {
                        isLotterying = false
                        notifyLotteryEnd.value = Unit
                        liveRoom.toolBoxVM.requestCommandLottery(liveRoom.currentUser.number)
                    }
                }
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Posts count - 1, the index of the last message; with a count of 0 this is -1.
            notifyItemInsert.value = count - 1
        })
    }

    enum class MsgType {
        None,
        Me,
        Other
    }
}
