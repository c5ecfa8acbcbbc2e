/*
 * Replays a recorded room's chat for playback and shows only messages from teachers, assistants or
 * a given group. initRoom must run first to set the room, user number and group, load the
 * expressions and subscribe to the two message streams. The time of the last seen message is used
 * to spot a jump backward in playback, which clears and rebuilds the list. Every sending method
 * here only logs.
 */
package app.live.room

import android.util.Log
import bh.PlaybackState
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.playback.PBRoom
import com.baijiayun.playback.bean.models.imodels.IMessageModel
import expression.ExpressionModel
import zg.toPlaybackMessage
import app.pickmedia.AppConfig

class PlaybackChatViewModel: PlaybackState() {

    lateinit var room : PBRoom

    /**
     * Group whose student messages are shown; it stays 0 until initRoom sets it.
     */
    var group = 0

    private var lastMessageTime = 0L
    private lateinit var curUserNumber : String

    /**
     * 初始化PlayRoom
     */
    fun initRoom(room: PBRoom, curUserNumber: String, group: Int) {
        this.room = room
        this.curUserNumber = curUserNumber
        this.group = group
        loadExpressions()
        subscribe()
    }

    private var firstLoad = true
    /**
     * DataSource订阅
     */
    private fun subscribe() {
        room.chatVM.observableOfNotifyDataChange
            .bindApiCall {
                // Only the first list change is appended; after that only an empty list has an
                // effect, clearing the view.
                if (firstLoad) {
                    firstLoad = false
                    appendMessages(it)
                } else if (it.isEmpty()) {
                    // 出现了空列表，需要执行清空操作
                    messages.clear()
                    notifyDataSetChange.value = Unit
                }
            }

        room.chatVM.observableOfMessageReceived
            .bindApiCall {
                // 新消息早于上次的消息时，清空列表然后重新展示新的消息列表
                if (it.isNotEmpty() && lastMessageTime - it[0].timestamp.time > 0) {
                    messages.clear()
                    notifyDataSetChange.value = Unit
                }
                appendMessages(it)
            }
    }

    fun appendMessages(list: List<IMessageModel>) {
        var count = 0
        list.forEach {
            if (it.from.type == LPConstants.LPUserType.Teacher
                || it.from.type == LPConstants.LPUserType.Assistant
                || it.from.group == group) {
                ++count
                messages += it.toPlaybackMessage(curUserNumber)
            }
            // Updated for every message, shown or not, so it ends as the last message's timestamp.
            lastMessageTime = it.timestamp.time
        }

        // Up to three new rows are inserted one by one in order: with count 2 and size 10, rows 8
        // then 9 are inserted; more rows trigger a full refresh.
        if (count <= 3) {
            for (i in count downTo 1) {
                notifyItemInsert.value = messages.size - i
            }
        } else {
            notifyDataSetChange.value = Unit
        }
    }

    /**
     * 初始化表情信息
     */
    fun loadExpressions() {
        room.chatVM.expressions.entries.forEach {
            ExpressionModel(
                it.key, it.key, it.key, it.key,
                if (it.value.contains("/null/")) {
                    // A "/null/" segment is replaced with the app's offline playback folder for
                    // this room, so "a/null/b.png" becomes that folder's expression path plus
                    // "b.png".
                    it.value.replace("/null/", "//data/user/0/${AppConfig.getAppContext().packageName}/files/baijiayun/playback/offline/${room.roomId}/${room.roomId}/expression/")
                } else {
                    it.value
                }
            ).let {expressionModel ->
                expressionMap["[${it.key}]"] = expressionModel;
            }
        }
    }

    // 回放不支持发送消息
    override fun continueUploadQueue() {
        Log.d(TAG, "回放不支持发送聊天消息")
    }

    override fun onCleared() {
        super.onCleared()
    }

    override fun sendImageMessage(path: String) {
        Log.d(TAG, "回放不支持发送聊天消息")
    }

    override fun sendMessage(msg: String) {
        Log.d(TAG, "回放不支持发送聊天消息")
    }

}
