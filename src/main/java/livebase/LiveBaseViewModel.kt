package livebase

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model3.EndType
import app.model3.ErrorInfo
import app.model3.LessonParam
import app.model3.MediaModel
import app.model3.RoomParam
import bh.PlaybackState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A live room as the live screen drives it: entering, reconnecting and leaving, the stage (speak
 * applications and invitations, the local camera and microphone), its views and chat, and the
 * events the screen observes.
 */
abstract class LiveBaseViewModel(
    val activity: AppCompatActivity,
    val lessonParam: LessonParam,
    val roomParam: RoomParam,
) : ViewModel() {

    /** 1 once the room is entered. */
    val loginRoomLive = MutableLiveData<Int>()
    val isClassStarted = MutableLiveData<Boolean>()
    val forbidRaiseHandLive = MutableLiveData<Boolean>()
    /** The main video: the presenter's or the mixed stream. */
    val mixMediaLive = MutableLiveData<MediaModel>()
    /** Another member's stream that changed. */
    val speakMediaLive = MutableLiveData<MediaModel>()
    val activeUserNamesLive: LiveData<List<String>> = MutableLiveData()
    /** Whether the current user's speak application is agreed (false once off stage). */
    val speakApplyLive = MutableLiveData<Boolean>()
    /** true: the teacher invites the current user to speak; false: the invitation is withdrawn. */
    val speakInviteLive = MutableLiveData<Boolean>()
    /** The speak application's countdown, current to total seconds. */
    val countDownLive = MutableLiveData<Pair<Int, Int>>()
    /** What the teacher lets the current user publish, audio to video. */
    val publishStateLive = MutableLiveData<Pair<Boolean, Boolean>>()
    /** What the current user publishes, audio to video. */
    val mediaStateLive = MutableLiveData<Pair<Boolean, Boolean>>()
    val kickOutLive = MutableLiveData<Boolean>()
    val loginConflictLive = MutableLiveData<EndType>()
    val errorLive = MutableLiveData<ErrorInfo>()
    val dialogErrorLive = MutableLiveData<ErrorInfo>()
    val exceptionLive = MutableLiveData<Exception>()

    private val disposables = CompositeDisposable()

    abstract fun getChatViewModel(): PlaybackState
    abstract fun getVideoContentView(): View
    abstract fun getPptContentView(): View
    abstract fun hasCameraView(): Boolean
    abstract fun enterRoom()
    abstract fun reconnect()
    abstract fun leaveRoom()
    abstract fun applySpeak()
    abstract fun sendSpeakInvite(isInvite: Boolean)
    abstract fun stopPublish()
    abstract fun releaseRecorder()
    abstract fun createPlayerView(mediaId: String): View
    abstract fun createCameraView(): View
    abstract fun onAudioToggle(isOn: Boolean, shouldClose: Boolean)
    abstract fun onVideoToggle(isOn: Boolean, shouldClose: Boolean)
    abstract fun isAudioOn(): Boolean
    abstract fun isVideoOn(): Boolean
    abstract fun setAspectRatioFill(isFill: Boolean)

    open fun handleException(e: Exception) {
        Log.e("LiveBaseViewModel", "room failed", e)
    }

    /** Observes on the main thread until this view model is cleared; errors are logged. */
    fun <T : Any> observe(observable: Observable<T>, onNext: (T) -> Unit) {
        disposables.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { Log.e("LiveBaseViewModel", "stream failed", it) }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
