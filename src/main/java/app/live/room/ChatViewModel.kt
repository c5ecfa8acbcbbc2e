/*
 * Keeps a live room's chat list in step with the room's chat data streams and sends text and image
 * messages on the user's behalf. initRoom must run first: it sets room, fills the expression
 * tables, then subscribes to the message-list, new-message and two forbid-status streams. Shown
 * messages come only from teachers, assistants or the user's own group. The forbidden flag
 * combines the room-wide and the per-user forbid states. Images go through a queue that uploads
 * one item at a time, while text first goes through ShuMeiChecker and reaches the room only if the
 * check lets it through.
 */
package app.live.room

import android.util.Log
import bh.PlaybackState
import bh.PlaybackState.Sender
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.LPChatMessageParser
import com.baijiayun.livecore.context.LiveRoom
import com.weldemex.commonlib.business.shumei.bean.ShuMeiResponseBean
import shumei.ShuMeiChecker
import jx.AutoDispose
import app.util.ToastUtils
import expression.ChatMessage
import expression.ExpressionModel
import expression.ImageUpload
import io.reactivex.android.schedulers.AndroidSchedulers
import zg.toChatMessage
import zg.toUser
import app.pickmedia.AppConfig

/**
 * Chat for a live room. Sending is blocked while forbidden, and shown messages are limited to
 * teachers, assistants and the current user's group.
 */
class ChatViewModel: PlaybackState() {

    /**
     * Per-user forbid state, kept so that a later room-wide forbid update can be combined with it.
     */
    private var selfChatForbidden = false

    /**
     * True while an upload chain is running, so a new image does not start a second chain.
     */
    private var uploadInProgress = false

    lateinit var room : LiveRoom

    /**
     * Read on first use and then cached, so it must not be touched before initRoom sets room.
     */
    val curUserNumber by lazy { room.currentUser.number }

    /**
     * 初始化LiveRoom
     */
    fun initRoom(room: LiveRoom) {
        this.room = room

        loadExpressions()
        subscribe()
    }

    /**
     * 初始化表情信息
     */
    fun loadExpressions() {
        room.chatVM.expressions.forEach {
            // Each expression is stored under three keys, its key, name and English name, all
            // pointing to one model; a later expression with an equal key replaces the earlier
            // one.
            ExpressionModel(it.key,it.boxName,it.name,it.nameEn,it.url).let { expressionModel ->
                expressionMap["[${it.key}]"] = expressionModel;
                expressionMap["[${it.name}]"] = expressionModel;
                expressionMap["[${it.nameEn}]"] = expressionModel;
                expressionList.add(expressionModel)
            }
        }
    }

    /**
     * DataSource订阅
     *
     * 需要关注消息列表变化，
     * 禁言状态变化
     * 接收到新消息
     */
    private fun subscribe() {
        setForbidden(room.chatVM.isChatForbidden)

        room.chatVM.observableOfNotifyDataChange.bindObservable {
           // The full list is taken only while nothing is shown yet; later list changes are
           // ignored here and new items arrive through the receive stream.
           if(messages.isEmpty()) {
               //列表变化初始化列表，全部重绘
               messages.clear()
               it.forEach {
                   if (it.from.type == LPConstants.LPUserType.Teacher || it.from.type == LPConstants.LPUserType.Assistant || it.from.group == room.currentUser.group) {
                       messages.add(it.toChatMessage(curUserNumber))
                   }
               }
               notifyDataSetChange.value = Unit
           }
        }

        room.chatVM.observableOfReceiveMessage
                .hide()
                .doOnNext {
                    Log.d(TAG, "receiveMessage:$it")
                    Log.d(TAG, "receiveMessage from userId:${it.from.userId}, number:${it.from.number}")
                    Log.d(TAG, "receiveMessage to:${it.to}, toUser:${it.toUser}")
                    // This runs before the filter, so lastSender is updated even for messages
                    // that are then dropped.
                    lastSender = if (it.from.userId != room.currentUser.userId) Sender.Other else Sender.Me
                }
                .filter {
                    // Only broadcast messages (to is "-1" or there is no toUser) from a teacher,
                    // an assistant or the user's group pass; private messages are always dropped.
                    val filter = if (it.to == "-1" || it.toUser == null) {
                        it.from.type == LPConstants.LPUserType.Teacher || it.from.type == LPConstants.LPUserType.Assistant || it.from.group == room.currentUser.group
                    } else { false }
                    Log.d(TAG, "receiveMessage filter:$filter")
                    filter
                }.bindObservable {
                    messages += it.toChatMessage(curUserNumber)
                    Log.d(TAG, "receiveMessage notifyItemInsert this:$this")
                    if (it.messageType == LPConstants.MessageType.Image && it.from.userId == room.currentUser.userId) {
                        // When the user's own image arrives, the row before the pending uploads is
                        // refreshed: with getCount() returning 10 and two uploads queued, row 7 is
                        // refreshed.
                        notifyItemChange.value = getCount() - imageMessageUploadingQueue.size - 1
                    }
                    notifyItemInsert.value = getCount() - 1
                }

        room.chatVM.observableOfIsSelfChatForbid
                .observeOn(AndroidSchedulers.mainThread())
                .bindApiCall {
                    selfChatForbidden = it
                    // Sending stays blocked if either the room-wide or the per-user forbid is on.
                    setForbidden(room.chatVM.isChatForbidden || selfChatForbidden)
                    notifyForbidChat.value = isForbidden
                }

        room.chatVM.observableOfForbidAllChatStatus
                .observeOn(AndroidSchedulers.mainThread())
                .bindApiCall {
                    // Uses the new room-wide value from the event together with the stored
                    // per-user value.
                    setForbidden(it.isForbid || selfChatForbidden)
                    notifyForbidChat.value = isForbidden
                }
    }

    /**
     * 继续队列图片消息的发送步骤
     */
    override fun continueUploadQueue() {
        // An empty queue ends the chain and clears the in-progress flag.
        val upload = imageMessageUploadingQueue.peek() ?: run { uploadInProgress = false; return }
        uploadInProgress = true
        with(upload) {
            room.chatVM.getObservableOfUploadImage(path)
                    .`as`(AutoDispose.autoDisposable(this@ChatViewModel))
                    .subscribe( {
                        room.chatVM.sendImageMessageToUser(null,
                            LPChatMessageParser.toImageMessage(it.url),
                            it.width,
                            it.height)
                        // The item is removed only after its message is sent, then the next one
                        // starts, so uploads run strictly in queue order.
                        imageMessageUploadingQueue.poll()
                        continueUploadQueue()
                    } ) {
                        // On failure the item stays at the head of the queue and the chain stops,
                        // so the next sendImageMessage call retries that same item first.
                        status = 1
                        uploadInProgress = false
                        notifyDataSetChange.postValue(Unit)
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    override fun sendImageMessage(path: String) {
        // While forbidden the image is dropped without any notice.
        if (isForbidden) return
        imageMessageUploadingQueue.offer(ImageUpload(path, room.currentUser.toUser()))
        notifyDataSetChange.value = Unit
        if (!uploadInProgress) continueUploadQueue()
    }

    override fun sendMessage(msg: String) {
        // While forbidden the text is added only to the local list and never reaches the room.
        if (isForbidden) {
            Log.d(TAG, "send message is forbidden")
            val message = ChatMessage.create(msg, true, room.currentUser.toUser())
            messages += message
            notifyItemInsert.value = getCount() - 1
        } else {
            //发送前先过数美审核
            val checker = ShuMeiChecker.getInstance()
            checker.check(object : ShuMeiChecker.ShuMeiCheckCallback {
                override fun onResult(result: ShuMeiResponseBean?) {
                    // A null result lets the message through; any result other than code 1100 with
                    // risk level PASS blocks it with a toast.
                    if (result != null && (result.getCode() != 1100 || !"PASS".equals(
                                    result.getRiskLevel()
                            ))
                    ) {
                        ToastUtils.showToast(
                                AppConfig.getAppContext(),
                                "包含敏感词未发送成功"
                        )
                        return
                    }
                    room.chatVM.sendMessage(msg)
                }

                // A failed check also blocks the message with the same toast.
                override fun onError() {
                    ToastUtils.showToast(
                            AppConfig.getAppContext(),
                            "包含敏感词未发送成功"
                    )
                }
            })
            checker.checkText(msg, 1)
        }
    }

}
