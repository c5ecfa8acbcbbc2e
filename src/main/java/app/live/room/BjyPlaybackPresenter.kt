/*
 * Plays back a recorded lesson through the Baijiayun SDK. It uses a finished offline download for
 * the room when one exists, and otherwise opens the online room by id and sign. enterRoom builds
 * the room and a new player, binds them to the shared player and PPT views, and launches the room.
 * A failed launch schedules a main-thread retry after two seconds, and a failure after five
 * retries publishes an error event and sends an alert. A successful launch wires listeners into
 * the base class's events, hands the room to the chat view model and seeks to the saved position.
 * onCleared sets destroyed, cancels the pending retry and quits the room, so later retries and
 * success callbacks return early.
 */
package app.live.room

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.alert.AlertReporter
import app.model3.LessonParam
import app.model3.RoomParam
import presenter.BasePlaybackPresenter
import bh.PlaybackState
import com.baijiayun.BJYPlayerSDK
import com.baijiayun.constant.VideoDefinition
import com.baijiayun.download.DownloadManager
import com.baijiayun.download.constant.TaskStatus
import com.baijiayun.livebase.context.LPError
import com.baijiayun.playback.PBRoom
import com.baijiayun.playback.mocklive.LPLaunchListener
import com.baijiayun.playback.ppt.PPTView
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.VideoPlayerFactory
import com.baijiayun.videoplayer.listeners.OnBufferingListener
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.widget.BJYPlayerView
import com.weldemex.live.R
import ga.UserManager
import live.launch.ViewModelFactory
import app.util.ToastUtils
import livemapper.toErrorInfo

class BjyPlaybackPresenter(
    context: AppCompatActivity,
    lessonParam: LessonParam,
    roomParam: RoomParam,
) : BasePlaybackPresenter(context, lessonParam, roomParam) {

    private lateinit var pbRoom: PBRoom
    private lateinit var videoPlayer: IBJYVideoPlayer

    val logTag = "baijiayun-playback"
    /**
     * Counts scheduled retries and is reset to 0 only by a successful launch. Failures at counts 0
     * through 4 schedule a retry, and a failure at 5 publishes the error, so there are at most six
     * launch attempts in a row.
     */
    private var retryCount: Int = 0
    /**
     * Set only by onCleared, and read by enterRoom and onLaunchSuccess so that work stops once the
     * presenter is torn down.
     */
    private var destroyed = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The count is raised before enterRoom runs, so the failure callback of that attempt compares
     * against the new value. The toast tells the user the network is unstable.
     */
    private val retryRunnable = Runnable {
        retryCount += 1
        enterRoom()
        ToastUtils.showToast(context, "当前网络不稳定")
    }

    /**
     * Lazy, so one view instance is created on first access and reused by every player built in
     * later enterRoom calls.
     */
    val playerView by lazy { BJYPlayerView(context) }
    val pptView by lazy {
        PPTView(context).apply {
            setDoubleTapScaleEnable(false)//防止双击空间时出现图片自己发生缩放
            setBackgroundColor(context.getColor(R.color.live_ppt_background))
        }
    }
    /**
     * Scoped to the activity, so the same chat view model is returned while that activity's store
     * lives.
     */
    val playbackViewModel: PlaybackChatViewModel = ViewModelProvider(
        context,
        ViewModelFactory { PlaybackChatViewModel() }
    ).get(PlaybackChatViewModel::class.java)

    override fun onResume() {

    }

    override fun setPlaybackRate(playbackRate: Float) {
        // Out-of-range rates are clamped, for example 3.0 becomes 2.0 and 0.25 becomes 0.5.
        val rate = playbackRate.coerceIn(0.5f, 2f)
        videoPlayer.setPlayRate(rate)
    }

    override fun setFullScreen(isFullScreen: Boolean) {
        playerView.setAspectRatio(
            if (isFullScreen) AspectRatio.AspectRatio_FILL_PARENT
            else AspectRatio.AspectRatio_FIT_PARENT
        )
    }

    override fun getDuration(): Int {
        return videoPlayer.duration
    }

    override fun isPlaying(): Boolean {
        return videoPlayer.isPlaying
    }

    override fun pause() {
        videoPlayer.pause()
    }

    override fun play() {
        videoPlayer.play()
    }

    /**
     * Progress is published at once with the requested position instead of waiting for the
     * seek-complete listener. Like the other player calls, this throws if enterRoom has not yet
     * assigned videoPlayer.
     */
    override fun seek(progress: Int) {
        videoPlayer.seek(progress)
        playProgressEvent.value = progress to getDuration()
    }

    fun createVideoPlayer(): IBJYVideoPlayer {
        val player = VideoPlayerFactory.Builder()
            .setSupportBackgroundAudio(true) //支持后台音频播放
            .setSupportLooping(false).setSupportBreakPointPlay(true)
            .setContext(context)
            .build()
        player.bindPlayerView(playerView)
        // Passes the definitions the player should prefer, in this order.
        player.setPreferredDefinitions(
            listOf(
                VideoDefinition.HD,
                VideoDefinition.SHD,
                VideoDefinition.SD,
                VideoDefinition._720P,
                VideoDefinition._1080P
            )
        )
        return player
    }

    /**
     * The retry is cancelled before destroyed is set, so a queued retry cannot start another room
     * after teardown.
     */
    override fun onCleared() {
        super.onCleared()
        mainHandler.removeCallbacks(retryRunnable)
        destroyed = true
        Log.d(logTag, "quitRoom")
        // The room exists only after enterRoom has run at least once, so it is quit only when
        // initialized.
        if (::pbRoom.isInitialized)
            pbRoom.quitRoom()
        pptView.destroy()
    }

    override fun enterRoom() {
        Log.d(logTag, "enterRoom lessonParam:$lessonParam,\nroomParam:$roomParam")
        if (destroyed)
            return
        // On a retry the previous room is quit before a new one replaces the field.
        if (::pbRoom.isInitialized)
            pbRoom.quitRoom()

        /*----------------房间类初始化-----------------*/
        val task =
            DownloadManager.getInstance(context).getTaskByRoom(roomParam.roomId, 0L);
        // Only a download whose status is Finish is used offline; a missing or unfinished task
        // falls back to the online room.
        if (task != null && task.taskStatus == TaskStatus.Finish) {
            pbRoom = BJYPlayerSDK.newPlaybackRoom(
                context,
                task.videoDownloadInfo,
                task.signalDownloadInfo
            )
            Log.e(logTag, "离线回放")
        } else {
            pbRoom = BJYPlayerSDK.newPlaybackRoom(context, roomParam.roomId, roomParam.sign)
            Log.e(logTag, "在线回放")
        }

        if (destroyed)
            return
        // A fresh player is built on each entry, so subscribe later attaches its listeners to this
        // new instance.
        videoPlayer = createVideoPlayer()

        //设置用户信息
        videoPlayer.setUserInfo(roomParam.userName, roomParam.userNumber)

        //绑定PlayerView
        videoPlayer.bindPlayerView(playerView)
        playerView.setRenderType(0)
        playerView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT)

        //设置自动播放
        videoPlayer.setAutoPlay(true)

        // The player and the PPT view are attached to the room before launch, so both are
        // connected when the room starts.
        pbRoom.bindPlayer(videoPlayer)
        pptView.attachRoom(pbRoom)

        pbRoom.enterRoom(object : LPLaunchListener {
            override fun onLaunchError(e: LPError?) {
                Log.e(logTag, "onLaunchError code:${e?.code}, message:${e?.message}")
                // Any pending retry is removed before a new one is posted, so at most one retry is
                // queued at a time.
                mainHandler.removeCallbacks(retryRunnable)
                if (retryCount < 5) {
                    mainHandler.postDelayed(retryRunnable, 2_000)
                } else {
                    // When the SDK passes a null error, a null value is published and no alert is
                    // sent.
                    val errorData = e?.let { it.toErrorInfo() }
                    errorEvent.value = errorData
                    errorData?.let {
                        AlertReporter.instance.reportAlert(
                            "回放异常-百家云",
                            mapOf(
                                "classroomId" to lessonParam.classRoomId,
                                "lessonId" to lessonParam.lessonId,
                                "courseId" to lessonParam.courseId,
                                "lessonName" to lessonParam.title,
                                "extLiveId" to roomParam.roomId,
                                "extGroupId" to roomParam.groupId,
                                "userNumber" to roomParam.userNumber,
                                "userId" to UserManager.userId,
                                "userName" to roomParam.userName,
                                "code" to errorData.code,
                                "message" to errorData.message,
                                "e" to (errorData.error ?: "")
                            )
                        )
                    }
                }

            }

            override fun onLaunchSteps(step: Int, totalStep: Int) {
                Log.e(logTag, "onLaunchSteps step:$step, totalStep:$totalStep")
                launchStepEvent.value = step to totalStep
            }

            override fun onLaunchSuccess(room: PBRoom?) {
                Log.e(logTag, "onLaunchSuccess")
                if (destroyed) {
                    Log.e(logTag, "onLaunchSuccess isDestroy")
                    return
                }
                // A success clears the pending retry and resets the count, so a later failure gets
                // five fresh retries.
                mainHandler.removeCallbacks(retryRunnable)
                retryCount = 0
                // The room is assumed non-null here and throws if the SDK passes null.
                room!!.messageGroup = roomParam.groupId

                subscribe()
                playbackViewModel.initRoom(room, roomParam.userNumber, roomParam.groupId)
                // The saved position is applied only when positive, and seek also publishes the
                // progress pair.
                if (lessonParam.lastPlayPosition > 0) {
                    seek(lessonParam.lastPlayPosition)
                }

                startEvent.value = 1
            }
        })
    }

    override fun getViewModel(): PlaybackState {
        return playbackViewModel
    }

    override fun getContentView(): View {
        return pptView
    }

    override fun getVideoView(): View {
        return playerView
    }

    /**
     * Runs after each successful launch and routes room, player and PPT callbacks either into the
     * base class's events or into the log.
     */
    private fun subscribe() {
        pptView.setPPTErrorListener(object : PPTView.OnPPTErrorListener {
            override fun onAnimPPTLoadError(i: Int, s: String) {
                Log.d(logTag, "onAnimPPTLoadError $i , $s")
            }

            override fun onAnimPPTLoadFinish() {
                Log.d(logTag, "onAnimPPTLoadFinish")
            }

            override fun onAnimPPTLoadStart() {
                Log.d(logTag, "onAnimPPTLoadStart")
            }
        })

        pbRoom.getObservableOfVideoStatus()
            .observe { videoStatus ->
                Log.d(logTag, "pdRoom VideoStatus $videoStatus")
            }

        // 设置token失效回调
        videoPlayer.setOnTokenInvalidListener { s, callback ->
            Log.d(logTag, "OnTokenInvalidListener $s")
        }

        // Each status change is forwarded unchanged to playStatusEvent.
        videoPlayer.addOnPlayerStatusChangeListener {
            Log.d(logTag, "OnPlayerStatusChangeListener status:${it.name}")
            playStatusEvent.value = it
        }
        // Publishes the current time and total length as a pair on every time tick.
        videoPlayer.addOnPlayingTimeChangeListener { time, total ->
            playProgressEvent.value = time to total
        }
        //视频缓冲的百分比
        videoPlayer.addOnBufferUpdateListener { percent ->
        }
        // Buffering start and end map to true and false on bufferEvent.
        videoPlayer.addOnBufferingListener(object : OnBufferingListener {
            override fun onBufferingEnd() {
                Log.d(logTag, "OnBufferingListener onBufferingEnd")
                bufferEvent.value = false
            }

            override fun onBufferingStart() {
                Log.d(logTag, "OnBufferingListener onBufferingStart")
                bufferEvent.value = true
            }
        })
        videoPlayer.addOnPlayerErrorListener { error ->
            Log.d(logTag, "OnPlayerErrorListener ${error.code},${error.message}")
        }
        // Reports the position the player actually reached after a seek, not the one that was
        // requested, paired with the current duration.
        videoPlayer.addOnSeekCompleteListener { seekPosition, currentPosition ->
            playProgressEvent.value = currentPosition to getDuration()
        }
        videoPlayer.addOnSeekSwitchVideoListener { it1, it2 ->
            Log.d(logTag, "OnSeekSwitchVideoListener it1:$it1, it2:$it2")
        }
    }
}
