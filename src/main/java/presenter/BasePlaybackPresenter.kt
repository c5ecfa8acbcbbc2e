package presenter

import android.util.Log
import api.ApiService
import app.http.ApiClient
import app.rx.scheduler.IoScheduler
import com.weldemex.kuozhi.cuour.gensee.vod.bean.PointBean
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model3.ErrorInfo
import app.model3.LessonParam
import app.model3.RoomParam
import bh.PlaybackState
import com.baijiayun.videoplayer.player.PlayerStatus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A playback room as the playback screen drives it: entering the room, the player's controls, its
 * views and chat, and the events the screen observes (launch steps, entered, errors, player status,
 * progress as position to duration, buffering).
 */
abstract class BasePlaybackPresenter(
    val context: AppCompatActivity,
    val lessonParam: LessonParam,
    val roomParam: RoomParam,
) : ViewModel() {

    val launchStepEvent = MutableLiveData<Pair<Int, Int>>()
    val startEvent = MutableLiveData<Int>()
    val errorEvent = MutableLiveData<ErrorInfo?>()
    val playStatusEvent = MutableLiveData<PlayerStatus>()
    val playProgressEvent = MutableLiveData<Pair<Int, Int>>()
    val bufferEvent = MutableLiveData<Boolean>()
    /** The lesson's short-learn points, which the screen lists under the player. */
    val points = MutableLiveData<PointBean>()

    private val disposables = CompositeDisposable()

    init {
        ApiClient.getInstance().createService(ApiService::class.java)
            .listShortLearnLessons(lessonParam.courseId.toString(), lessonParam.lessonId.toString())
            .subscribeOn(IoScheduler.io())
            .observe { points.value = it }
    }

    abstract fun enterRoom()
    abstract fun onResume()
    abstract fun play()
    abstract fun pause()
    abstract fun isPlaying(): Boolean
    abstract fun seek(progress: Int)
    abstract fun getDuration(): Int
    abstract fun setPlaybackRate(playbackRate: Float)
    abstract fun setFullScreen(isFullScreen: Boolean)
    abstract fun getViewModel(): PlaybackState
    abstract fun getContentView(): View
    abstract fun getVideoView(): View

    /** Observes on the main thread until this presenter is cleared; errors are logged. */
    fun <T : Any> Observable<T>.observe(onNext: (T) -> Unit) {
        disposables.add(observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { Log.e("BasePlaybackPresenter", "stream failed", it) }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
