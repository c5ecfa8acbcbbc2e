/*
 * Runs one live-classroom session on the live SDK and exposes its state to the UI through LiveData
 * fields inherited from the base class. enterRoom launches a LiveRoom with roomStatusListener, and
 * on launch success subscribeRoom routes room and speak-queue events into handlers that update
 * those fields and drive playback into the shared videoView. Errors pass through handleError,
 * which for some codes posts retryRunnable on the main handler to quit and re-enter the room, up
 * to five attempts, and otherwise reports an alert. The local publishing side (recorder and
 * cameraView) is built by createCameraView, toggled by the audio/video methods and torn down by
 * releaseRecorder. leaveRoom, also run from onCleared, sets isDestroyed, which blocks later
 * enterRoom, reconnect and launch callbacks; most other methods need liveRoom to be assigned by
 * enterRoom first.
 */
package app.live.room

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import livebase.LiveBaseViewModel
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.LPRoomStatusListener
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener
import com.baijiayun.livecore.models.LPSpeakInviteModel
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel
import com.baijiayun.livecore.models.imodels.ILoginConflictModel
import com.baijiayun.livecore.models.imodels.IMediaControlModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.livecore.ppt.listener.PPTStatusListener
import com.baijiayun.livecore.wrapper.LPRecorder
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.weldemex.live.R
import com.weldemex.live.widgets.MyBjyLPVideoVIew
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import ga.UserManager
import live.launch.ViewModelFactory
import app.util.ToastUtils
import app.alert.AlertReporter
import java.text.SimpleDateFormat
import app.model3.EndType
import app.model3.LessonParam
import app.model3.RoomParam
import livemapper.toEndType
import livemapper.toErrorInfo
import livemapper.toLiveRoomConfig
import livemapper.toMediaModel

class LiveRoomViewModel constructor(
    context: AppCompatActivity,
    lessonParam: LessonParam,
    roomParam: RoomParam
) : LiveBaseViewModel(context, lessonParam, roomParam) {

    /**
     * Non-null only while this user publishes. releaseRecorder uses null to choose between
     * cancelling a speak application and stopping publishing.
     */
    private var recorder: LPRecorder? = null
    private var cameraView: LPCameraView? = null
    /**
     * Assigned by enterRoom and replaced by reconnect. Reading it before the first assignment
     * throws, so leaveRoom checks isLiveRoomInitialized first.
     */
    private lateinit var liveRoom: LiveRoom
    /**
     * Counts scheduled reconnects. onNetworkUnstable increments it and onLaunchSuccess resets it
     * to 0; handleError stops retrying once it reaches 5.
     */
    private var retryCount = 0
    /**
     * Set once by leaveRoom and never cleared, so this instance cannot re-enter a room afterwards.
     */
    private var isDestroyed = false
    private val logBuffer = StringBuffer()
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSSS")
    /**
     * Pair of (audio, video) as last set by the teacher's media control; releaseRecorder resets it
     * to (true, true).
     */
    var publishState = true to true
    private val tag = "baijiayun-live"
    /**
     * Monotonic session start time, used by handleError to measure how long the session has run.
     */
    private val startElapsedTime = SystemClock.elapsedRealtime()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Captures the constructor's activity. Cancelled on each new error, on launch success and in
     * leaveRoom, so at most one retry is pending.
     */
    private val retryRunnable = Runnable {
        onNetworkUnstable(context)
    }
    private val gson = Gson()
    private val pptView: PPTView by lazy {
        createPPTView(context)
    }
    /**
     * Single main playback surface reused by playVideo2 and setAspectRatioFill; createPlayerView
     * builds separate views.
     */
    private val videoView: LPVideoView by lazy {
        createVideoView()
    }
    /**
     * Fetched from the activity's ViewModelStore, so any other lookup of ChatViewModel on that
     * activity gets this same instance; it receives the room in onLaunchSuccess.
     */
    private val viewModel: ChatViewModel =
        ViewModelProvider(context, ViewModelFactory { ChatViewModel() }).get(ChatViewModel::class.java)

    override fun getChatViewModel() = viewModel


    /**
     * Display-only slide view: touch and page indicator are disabled and it follows the activity
     * lifecycle.
     */
    private fun createPPTView(activity: AppCompatActivity): PPTView {
        return PPTView(activity).apply {
            changeTouchAble(false)
            addLifecycle(activity.lifecycle)
            hidePageView()
            setPPTBackground(ColorDrawable(activity.getColor(R.color.live_ppt_background)))
        }
    }

    fun getViewModel() = viewModel

    override fun getVideoContentView(): View = videoView
    override fun getPptContentView(): View = pptView
    override fun hasCameraView(): Boolean = cameraView != null

    /**
     * One retry step: count the attempt, quit and re-enter through reconnect, then notify the
     * user.
     */
    private fun onNetworkUnstable(activity: AppCompatActivity) {
        ++retryCount
        reconnect()
        ToastUtils.show(activity, "当前网络不稳定")
    }

    /**
     * Presenter or mixed-stream publications go to the main view and mixMediaLive. Any other
     * member goes to speakMediaLive, and its playback is closed when both audio and video are off.
     * Active names refresh in every case.
     */
    private fun onMediaPublish(model: IMediaModel) {
        logMessage("MediaPublish ${gson.toJson(model)}")
        if (liveRoom.speakQueueVM.isPresenterUser(model.user) || model.isMixedStream) {
            val mediaId = model.mediaId
            val userId = model.user.userId
            playVideo2(mediaId, userId)
            mixMediaLive.value = model.toMediaModel()
        } else {
            //普通Menba的
            if (!model.isVideoOn && !model.isAudioOn) {
                liveRoom.player.playAVClose(model.mediaId)
            }
            speakMediaLive.value = model.toMediaModel()
        }
        refreshActiveUsers()
    }

    /**
     * Only the first teacher or mixed-stream entry is played; if none matches, nothing is played
     * but names still refresh.
     */
    private fun onActiveUserList(list: MutableList<IMediaModel>) {
        logMessage("observableActiveUserList mediaList:${gson.toJson(list)}")
        list.find {
            it.user.type == LPConstants.LPUserType.Teacher || it.isMixedStream
        }?.let {
            mixMediaLive.value = it.toMediaModel()
            val mediaId = it.mediaId
            val userId = it.user.userId
            playVideo2(mediaId, userId)
        }
        refreshActiveUsers()
    }

    /**
     * Plays the presenter with mediaId "-1", which playVideo2 treats as the mixed stream; other
     * users only trigger a name refresh.
     */
    private fun onMixModeMediaPublish(model: IMediaModel) {
        logMessage("MixModeMediaPublish:${model}")
        if (liveRoom.speakQueueVM.isPresenterUser(model.user)) {
            val mixMedia = model.toMediaModel()
            val userId = model.user.userId
            mixMediaLive.value = mixMedia
            playVideo2("-1", userId)
        }
        refreshActiveUsers()
    }

    private fun onSpeakResponse(model: IMediaControlModel) {
        logMessage("SpeakResponse isApplyAgreed:${model.isApplyAgreed}")
        speakApplyLive.setValue(model.isApplyAgreed)
    }

    private fun onSpeakInvite(model: LPSpeakInviteModel) {
        logMessage("SpeakInvite ${gson.toJson(model)}")
        //  1 邀请
        speakInviteLive.value = model.invite == 1
    }

    /**
     * Both off releases the publishing side entirely. The reset of publishState inside
     * releaseRecorder is then overwritten by the model values, e.g. audio off and video off leaves
     * (false, false).
     */
    private fun onMediaControl(model: IMediaControlModel) {
        logMessage("MediaControl ${gson.toJson(model)}")
        if (!model.isAudioOn && !model.isVideoOn) {
            releaseRecorder()
        } else {
            setAudioEnabled(model.isAudioOn)
            setVideoEnabled(model.isVideoOn)
        }
        publishState = model.isAudioOn to model.isVideoOn
        publishStateLive.value = publishState
        mediaStateLive.value = publishState
    }

    /**
     * Code -1050 posts kickOutLive asynchronously with postValue; every other code sets errorLive
     * at once.
     */
    private fun onKickOut(e: LPError) {
        if (-1050 == e.code) {
            kickOutLive.postValue(true)
        } else {
            errorLive.value = e.toErrorInfo()
        }
    }

    private fun isLiveRoomInitialized() =
        ::liveRoom.isInitialized

    /**
     * A missing end type falls back to EndType.PCHtml.
     */
    private fun onLoginConflict(model: ILoginConflictModel) {
        loginConflictLive.value = model.conflictEndType?.toEndType() ?: EndType.PCHtml
    }

    private fun onClassStart(integer: Int?) {

        isClassStarted.value = true
        logMessage("classStart $integer")
    }

    private fun onClassEnd(integer: Int?) {
        isClassStarted.value = false
        logMessage("classEnd $integer")
    }

    /**
     * When forbidden, a publishing user is stopped, or a pending application is cancelled, before
     * the flag is posted.
     */
    private fun onForbidRaiseHand(b: Boolean) {
        logMessage("ForbidRaiseHand $b")
        if (b) {
            releaseRecorder()
        }
        forbidRaiseHandLive.value = b
    }

    /**
     * A real mediaId closes the mixed stream first. The delayed block runs 5000 ms later and reads
     * cameraView at that moment, so a camera released meanwhile is skipped; each call posts its
     * own block.
     */
    fun playVideo2(mediaId: String, userId: String) {
        logMessage("playVideo mediaId:$mediaId, userId:$userId")
        //混流时 mediaId 为 "-1"
        if (!TextUtils.equals(mediaId, "-1")) {
            liveRoom.player.playAVClose("-1")
        }
        liveRoom.player.playVideo(mediaId, videoView)
        //让摄像头画面显示在播放画面之上
        videoView.postDelayed({
            videoView.setZOrderMediaOverlay(false)
            cameraView?.setZOrderMediaOverlay(true)
        }, 5000)
    }

    /**
     * Returns a new view on every call; the videoView field keeps only the first one.
     */
    fun createVideoView(): LPVideoView {
        return MyBjyLPVideoVIew(activity).apply {
            setViewType(LPConstants.LPVideoViewType.TEXTURE_VIEW)
            setAspectRatio(LPConstants.LPAspectRatio.Fit)
        }
    }

    /**
     * Does nothing after leaveRoom; the outcome arrives later on roomStatusListener.
     */
    override fun enterRoom() {
        Log.e(tag, "enterRoom isDestroy$isDestroyed, lessonParam:$lessonParam,\nroomParam:$roomParam")
        if (!isDestroyed) {
            liveRoom = LiveSDK.enterRoom(
                activity,
                roomParam.toLiveRoomConfig(),
                roomStatusListener
            )
        }
    }

    /**
     * Code -1002 is ignored outright. Removing the pending retry first means errors arriving
     * within 2 s collapse into one scheduled retry. Example: with retryCount 4 a retry is posted
     * and the count becomes 5, so the next retryable error is reported instead.
     */
    private fun handleError(e: LPError) {
        if (e.code == -1002) return
        try {
            mainHandler.removeCallbacks(retryRunnable)
            when (e.code) {
                -2007,
                -1013,
                -1011,
                -1004,
                -1001,
                -1034,
                -1033 -> {
                    //如果是这几种错误码的话，那么重试几次
                    if (retryCount < 5) mainHandler.postDelayed(retryRunnable, 2000)
                    else {
                        reportError(e)
                    }
                }
                -1018 -> {
                    // Shown through errorLive without sending an alert.
                    errorLive.value = e.toErrorInfo()
                }
                else -> {
                    //上课时长过长
                    if (e.code == -1037
                        && (SystemClock.elapsedRealtime() - startElapsedTime) > 120 * 60 * 1000
                    ) {
                        dialogErrorLive.value = e.toErrorInfo()
                    } else {
                        reportError(e)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures while handling the error are routed to handleException, so they are neither
            // retried nor reported as alerts.
            handleException(e)
        }

    }

    /**
     * The size check runs before appending. Once the buffer passes 1,048,576 characters, its
     * oldest 524,288 characters are dropped, so it stays around half a megabyte to one megabyte
     * plus one entry.
     */
    private fun logMessage(msg: String) {
        Log.e(tag, msg)
        if (logBuffer.length > 1024 * 1024) {
            logBuffer.delete(0, 1024 * 512)
        }
        logBuffer.append(timeFormat.format(System.currentTimeMillis()))
            .append(" ")
            .append(msg)
            .append("\n")
    }

    /**
     * Precondition: enterRoom has assigned liveRoom. The old room is quit before the field is
     * replaced by the new launch.
     */
    override fun reconnect() {
        logMessage("reconnect isDestroy $isDestroyed")
        if (!isDestroyed) {
            liveRoom.quitRoom()
            liveRoom = LiveSDK.enterRoom(
                activity,
                roomParam.toLiveRoomConfig(),
                roomStatusListener
            )
        }
    }

    /**
     * Sends the lesson, room, user and error fields as one alert, with a null error sent as an
     * empty string, then shows the error dialog.
     */
    private fun reportError(e: LPError) {
        val errorInfo = e.toErrorInfo()

        val param = mapOf(
            "classroomId" to lessonParam.classRoomId,
            "lessonId" to lessonParam.lessonId,
            "courseId" to lessonParam.courseId,
            "lessonName" to lessonParam.title,
            "extLiveId" to roomParam.roomId,
            "extGroupId" to roomParam.groupId,
            "userNumber" to roomParam.userNumber,
            "userId" to UserManager.instance.userId,
            "userName" to roomParam.userName,
            "code" to errorInfo.code,
            "message" to errorInfo.message,
            "e" to (errorInfo.error ?: "")
        )
        AlertReporter.instance.reportAlert("直播异常-百家云", param)
        dialogErrorLive.value = e.toErrorInfo()
    }

    /**
     * Idempotent: a second call only logs. The retry is cancelled before the flag is set, so no
     * queued reconnect runs after leaving.
     */
    override fun leaveRoom() {
        logMessage("leaveRoom1 isDestroy=$isDestroyed ${this}")
        if (!isDestroyed) {
            mainHandler.removeCallbacks(retryRunnable)
            isDestroyed = true
            quitRoomIfInitialized()
        }
        logMessage("leaveRoom2 ${this}")

    }

    private fun quitRoomIfInitialized() {
        if (isLiveRoomInitialized()) {
            liveRoom.quitRoom()
        }
    }

    /**
     * Maps the Boolean to the 1/0 invite code that onSpeakInvite reads back.
     */
    override fun sendSpeakInvite(isInvite: Boolean) {
        liveRoom.speakQueueVM.sendSpeakInvite(
            if (isInvite) {
                1
            } else {
                0
            }
        )
    }


    override fun stopPublish() {
        releaseRecorder()
    }

    /**
     * No-op without a recorder or when audio is already in the requested state.
     */
    fun setAudioEnabled(enabled: Boolean) {
        if (recorder != null && recorder!!.isAudioAttached != enabled) {
            if (enabled) {
                recorder!!.attachAudio()
            } else {
                recorder!!.detachAudio()
            }
        }
    }

    /**
     * mediaStateLive pairs the requested audio with the current video. With shouldClose, turning
     * off the last active track releases the recorder.
     */
    override fun onAudioToggle(isOn: Boolean, shouldClose: Boolean) {
        setAudioEnabled(isOn)
        mediaStateLive.setValue(isOn to isVideoOn())
        if (shouldClose && !isOn && !isVideoOn()) {
            releaseRecorder()
        }
    }

    override fun onVideoToggle(isOn: Boolean, shouldClose: Boolean) {
        setVideoEnabled(isOn)
        mediaStateLive.value = isAudioOn() to isOn
        if (shouldClose && !isOn && !isAudioOn()) {
            releaseRecorder()
        }
    }

    override fun setAspectRatioFill(isFill: Boolean) {
        videoView.setAspectRatio(
            if (isFill) LPConstants.LPAspectRatio.Fill
            else LPConstants.LPAspectRatio.Fit
        )
    }

    /**
     * The preview is set before attaching so captured video renders into cameraView.
     */
    fun setVideoEnabled(enabled: Boolean) {
        if (recorder != null && recorder!!.isVideoAttached != enabled) {
            if (enabled) {
                recorder!!.setPreview(cameraView)
                recorder!!.attachVideo()
            } else {
                recorder!!.detachVideo()
            }
        }
    }

    /**
     * Without a recorder both getters report true, so callers treat a missing recorder as audio
     * and video on.
     */
    override fun isAudioOn() = recorder?.isAudioAttached ?: true

    override fun isVideoOn() = recorder?.isVideoAttached ?: true

    /**
     * Leaving the room here ensures the SDK session is quit when the owning activity's store
     * clears this ViewModel.
     */
    override fun onCleared() {
        logMessage("onCleared $this")
        super.onCleared()
        leaveRoom()
    }

    private val roomStatusListener: LPRoomStatusListener =
        object : LPRoomStatusListener {

            override fun onLivingError(lpError: LPError) {
                logMessage("onLivingError $lpError")
                handleError(lpError)
            }

            override fun onLaunchError(lpError: LPError) {
                logMessage("onLaunchError $lpError")
                handleError(lpError)
            }

            // The parameter shadows the liveRoom field. A recorder is rebuilt only if one existed
            // before, i.e. this user was publishing when the room relaunched.
            override fun onLaunchSuccess(liveRoom: LiveRoom) {
                logMessage("onLaunchSuccess liveRoom:$liveRoom")
                try {
                    if (isDestroyed) {
                        logMessage("onLaunchSuccess isDestroy")
                        return
                    } else {
                        mainHandler.removeCallbacks(retryRunnable)
                        retryCount = 0
                        // subscribeRoom reads the liveRoom field, while the calls below use
                        // this callback's parameter.
                        subscribeRoom()
                        if (recorder != null) {
                            // Read before the recorder is replaced, since both getters query the
                            // old recorder. Example: publishing audio only gives (true, false), so
                            // the new recorder attaches audio only and republishes. A null SDK
                            // recorder leaves recorder null.
                            val (audioOn, videoOn) = isAudioOn() to isVideoOn()
                            recorder = liveRoom.recorder?.apply {
                                setPreview(this@LiveRoomViewModel.cameraView)
                                setCaptureVideoDefinition(LPConstants.LPResolutionType._540)
                                if (audioOn) attachAudio()
                                if (videoOn) attachVideo()
                                publish()
                            }
                            mediaStateLive.value = audioOn to videoOn
                        }
                        loginRoomLive.value = 1
                        pptView.attachLiveRoom(liveRoom)
                        viewModel.initRoom(liveRoom)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    handleException(e)
                }
            }

            // Launch progress is only logged.
            override fun onLaunchSteps(step: Int, allStep: Int) {
                logMessage("onLaunchSteps step:$step, totalStep:$allStep")
            }

            override fun onQuitRoom() {
                logMessage("onQuitRoom")
            }
        }


    /**
     * Current class and raise-hand states are seeded before their observers are registered, so the
     * UI has values before the first event arrives.
     */
    private fun subscribeRoom() {
        logMessage("isClassStarted ${liveRoom.isClassStarted}")
        Log.e(tag, "currentUserId:${liveRoom.currentUser.userId}, currentUserNumber:${liveRoom.currentUser.number}")
        isClassStarted.value = liveRoom.isClassStarted
        observe(liveRoom.observableOfClassStart) {
            onClassStart(it)
        }

        observe(liveRoom.observableOfClassEnd) {
            onClassEnd(it)
        }

        forbidRaiseHandLive.value = liveRoom.forbidRaiseHandStatus
        observe(liveRoom.observableOfForbidRaiseHand) {
            onForbidRaiseHand(it)
        }
        observe(liveRoom.speakQueueVM.observableOfMediaPublish) {
            onMediaPublish(it)
        }
        observe(liveRoom.speakQueueVM.observableOfActiveUsers) {
            onActiveUserList(it)
        }
        observe(liveRoom.speakQueueVM.observableOfMixModeMediaPublish) {
            onMixModeMediaPublish(it)
        }
        observe(liveRoom.speakQueueVM.observableOfSpeakResponse) {
            onSpeakResponse(it)
        }
        observe(liveRoom.speakQueueVM.observableOfSpeakInvite) {
            onSpeakInvite(it)
        }
        observe(liveRoom.speakQueueVM.observableOfMediaControl) {
            onMediaControl(it)
        }
        observe(liveRoom.onlineUserVM.observableOfKickOut) {
            onKickOut(it)
        }
        observe(liveRoom.observableOfLoginConflict) {
            onLoginConflict(it)
        }
        pptView.setPPTStatusListener(object : PPTStatusListener {
            override fun onPageChange(model: LPAnimPPTPageChangeEndModel, localPath: String) {}

            override fun onPPTViewAttached() {}
            // Null errors are ignored. Code -2007 disables animated slides before handleError,
            // which also treats -2007 as retryable and schedules a reconnect.
            override fun onPPTError(lpError: LPError?) {
                logMessage("onPPTError $lpError")
                lpError?.let {
                    if (it.code == -2007) {
                        pptView.setAnimPPTEnable(false)
                    }
                    handleError(lpError)
                }
            }

            override fun onAnimPPTLoadStart() {}
            override fun onAnimPPTLoadFinish() {}
            override fun onH5PageCountChange(pptId: String?, count: Int) {}
        })

    }

    /**
     * Each tick posts (current, total); on timeout the pair is fixed at (30, 30).
     */
    override fun applySpeak() {
        liveRoom.speakQueueVM.requestSpeakApply(object :
            OnSpeakApplyCountDownListener {
            override fun onTimeCountDown(current: Int, total: Int) {
                countDownLive.setValue(current to total)
            }

            override fun onTimeOut() {
                countDownLive.setValue(30 to 30)
            }
        })
    }


    /**
     * Each call builds and plays into a fresh view that this class does not keep.
     */
    override fun createPlayerView(mediaId: String): View {
        val video = createVideoView()
        liveRoom.player.playVideo(mediaId, video)
        return video
    }

    /**
     * Replaces any previous camera and recorder. If the room has no recorder, nothing is
     * published, but mediaStateLive still reports (true, true) and the view is returned.
     */
    override fun createCameraView(): View {
        cameraView = LPCameraView(activity).apply {
            setViewType(LPConstants.LPVideoViewType.TEXTURE_VIEW)
            setAspectRatio(LPConstants.LPAspectRatio.Fill)
        }
        recorder = liveRoom.recorder
        if (recorder != null) {
            recorder!!.setPreview(cameraView)
            recorder!!.setCaptureVideoDefinition(LPConstants.LPResolutionType._540)
            recorder!!.attachAVideo()
            recorder!!.publish()
        }
        mediaStateLive.value = true to true
        return cameraView!!
    }

    /**
     * Without a recorder, a pending speak application is cancelled; with one, publishing stops.
     * Either way the publishing state is cleared, so hasCameraView returns false and both media
     * getters return true.
     */
    override fun releaseRecorder() {
        if (recorder == null) {
            liveRoom.speakQueueVM.cancelSpeakApply()
        } else {
            recorder!!.stopPublishing()
        }
        recorder = null
        cameraView = null
        publishState = true to true
        speakApplyLive.value = false
    }

    /**
     * Reports the exception to the crash-reporting service and exposes it to the UI through
     * exceptionLive.
     */
    override fun handleException(e: Exception) {
        super.handleException(e)
        CrashReport.postCatchedException(e)
        exceptionLive.value = e
    }

    /**
     * Lists the names of active speakers other than the presenter, in the SDK's list order.
     */
    private fun refreshActiveUsers() {
        val users = liveRoom.speakQueueVM.activeUserList.filter {
            !liveRoom.speakQueueVM.isPresenterUser(it.user)
        }.map {
            it.user.name
        }
        (activeUserNamesLive as MutableLiveData<List<String>>).setValue(users)
        logMessage("getActiveUserList:$users")
    }

}
