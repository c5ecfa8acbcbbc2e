package bh

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import expression.ChatMessage
import expression.ExpressionModel
import expression.ImageUpload
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import jx.AutoDispose
import nx.CorrespondingEventsFunction
import nx.LifecycleScopeProvider
import nx.OutsideScopeException
import sg.ImageInfo
import java.util.LinkedList
import java.util.Queue

/**
 * The chat state that a room's chat list shows: the messages, then the pictures still being
 * uploaded, the expressions, whether chat is forbidden, and the events the list reacts to. The live
 * room's and the playback's chat view models fill it from their room. Streams bound to it end when
 * it is cleared.
 */
abstract class PlaybackState : ViewModel(), LifecycleScopeProvider<Boolean> {

    /** Who sent the message inserted last. */
    enum class Sender { None, Me, Other }

    val TAG: String = javaClass.simpleName

    val messages: MutableList<ChatMessage> = mutableListOf()
    val expressionMap: MutableMap<String, ExpressionModel> = mutableMapOf()
    val expressionList: MutableList<ExpressionModel> = mutableListOf()
    val imageMessageUploadingQueue: Queue<ImageUpload> = LinkedList()

    val notifyDataSetChange = MutableLiveData<Unit>()
    val notifyItemInsert = MutableLiveData<Int>()
    val notifyItemChange = MutableLiveData<Int>()
    val notifyForbidChat = MutableLiveData<Boolean>()
    val actionShowSendMessageFragment = MutableLiveData<Int>()
    val showBigChatPicture = MutableLiveData<String>()
    val showMessageReminder = MutableLiveData<Boolean>()
    val sendPictureMessage = MutableLiveData<String>()
    val showSavePicDialog = MutableLiveData<ImageInfo>()
    val savePicture = MutableLiveData<ImageInfo>()

    var lastSender = Sender.None

    /** false while alive, true once cleared. */
    private val cleared = BehaviorSubject.createDefault(false)

    override fun lifecycle(): Observable<Boolean> = cleared.hide()

    override fun correspondingEvents() = CorrespondingEventsFunction<Boolean> {
        if (it) throw OutsideScopeException("Cannot bind to the chat after it is cleared.") else true
    }

    override fun peekLifecycle(): Boolean? = cleared.value

    override fun onCleared() {
        cleared.onNext(true)
        super.onCleared()
    }

    private var forbidden = false
    val isForbidden: Boolean get() = forbidden

    fun setForbidden(forbidden: Boolean) {
        this.forbidden = forbidden
    }

    /** Rows of the list: the messages, then one row per picture still uploading. */
    fun getCount(): Int = messages.size + imageMessageUploadingQueue.size

    fun getMessageAt(position: Int): ChatMessage? = messages.getOrNull(position)

    abstract fun sendMessage(msg: String)

    abstract fun sendImageMessage(path: String)

    /** Sends the next queued picture. */
    abstract fun continueUploadQueue()

    /** An expression is sent as its bracketed key, like any text. */
    fun sendSticker(key: String) {
        sendMessage(key)
    }

    /** Subscribes until this view model is cleared; errors are logged. */
    fun <T : Any> Observable<T>.bindObservable(onNext: (T) -> Unit) {
        `as`(AutoDispose.autoDisposable(this@PlaybackState))
            .subscribe({ onNext(it) }, { Log.e(TAG, "stream failed", it) })
    }

    fun <T : Any> Observable<T>.bindApiCall(onNext: (T) -> Unit) = bindObservable(onNext)
}
