/*
 * Connects the classroom's education contexts to the media proxy and the RTE engine. It opens,
 * closes and queries the local camera, mic and speaker, renders and subscribes RTC streams,
 * controls audio mixing, and plays CDN URLs through cached media player tracks. Listeners
 * registered in init pass device, mixing and volume events from the user-data provider, the media
 * provider and MediaProxy on to every media-context handler. The videoError and audioError flags,
 * written under the manager's monitor, replace the device states the proxy reports. When a local
 * device is opened or closed, the new state is synced for each of the local user's non-screen
 * streams, and when a local stream joins or changes its device state is re-synced if it differs.
 */
package io.agora.agoraeducore.core.internal.framework.impl.managers

import android.content.Context
import android.graphics.PixelFormat
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import g10.w_2

import io.agora.agoraeducore.core.AgoraEduCore
import io.agora.agoraeducore.core.context.AgoraEduContextDeviceInfo
import io.agora.agoraeducore.core.context.AgoraEduContextDeviceState2
import io.agora.agoraeducore.core.context.AgoraEduContextStreamInfo
import io.agora.agoraeducore.core.context.AgoraEduContextSystemDevice
import io.agora.agoraeducore.core.context.AgoraEduContextUserInfo
import io.agora.agoraeducore.core.context.EduContextCallback
import io.agora.agoraeducore.core.context.EduContextError
import io.agora.agoraeducore.core.context.EduContextRenderConfig
import io.agora.agoraeducore.core.internal.framework.bean.FcrMediaPlayerError
import io.agora.agoraeducore.core.internal.framework.bean.FcrMediaPlayerState
import io.agora.agoraeducore.core.internal.framework.data.AudioSourceType
import io.agora.agoraeducore.core.internal.framework.data.EduBaseUserInfo
import io.agora.agoraeducore.core.internal.framework.data.EduCallback
import io.agora.agoraeducore.core.internal.framework.data.EduError
import io.agora.agoraeducore.core.internal.framework.data.EduStreamInfo
import io.agora.agoraeducore.core.internal.framework.data.MediaSourceState
import io.agora.agoraeducore.core.internal.framework.data.MediaState
import io.agora.agoraeducore.core.internal.framework.data.VideoSourceType
import io.agora.agoraeducore.core.internal.framework.impl.providers.BaseMediaProviderListener
import io.agora.agoraeducore.core.internal.framework.impl.providers.BaseUserDataProviderListener
import io.agora.agoraeducore.core.internal.framework.impl.providers.MediaProvider
import io.agora.agoraeducore.core.internal.framework.impl.providers.UserDataProvider
import io.agora.agoraeducore.core.internal.framework.proxy.MediaProxy
import io.agora.agoraeducore.core.internal.framework.proxy.ProxyManager
import io.agora.agoraeducore.core.internal.log.LogX
import io.agora.agoraeducore.core.internal.rte.data.RteAudioVolumeInfo
import io.agora.agoraeducore.core.internal.rte.data.RteRenderConfig
import io.agora.agoraeducore.core.internal.rte.module.impl.AgoraRteMediaPlayerTrack2
import io.agora.agoraeducore.core.internal.rte.module.impl.RteEngineImpl
import io.agora.mediaplayer.Constants

import java.util.concurrent.ConcurrentHashMap

/**
 * Listeners are registered on the providers as soon as the manager is constructed, so it receives
 * events before any of its methods is called. Call recycle to detach the provider listeners and
 * free the players.
 */
internal class MediaManager(
        private val userDataProvider: UserDataProvider,
        private val mediaProvider: MediaProvider,
        proxyManager: ProxyManager,
        private val eduCore: AgoraEduCore,
) : BaseManager() {
    private val TAG = "MediaManager"

    /**
     * The as? cast gives null when the proxy manager returns something other than a MediaProxy.
     * Every call through mediaProxy is then skipped: the audio-mixing methods return 0 and
     * getLocalDevices returns an empty list.
     */
    private val mediaProxy = proxyManager.getProxy(ProxyManager.ProxyType.Media) as? MediaProxy

    /**
     * Converts device info, device states and render configs between the proxy, context and RTE
     * forms, in both directions.
     */
    private val mediator = MediaProxyMediator()

    // 音视频兼容回调
    private val mediaCompat = MediaCompat(eduCore)

    // 本地设备上报错误状态时为 true
    private var videoError: Boolean = false
    /**
     * Both error flags start false and are set only by onLocalAudioStateChanged and
     * onLocalVideoStateChanged.
     */
    private var audioError: Boolean = false

    /**
     * onLocalAudioStateChanged and onLocalVideoStateChanged compare the incoming state with this
     * value. A state of 3 sets the matching error flag, and any other state clears it.
     */
    private val mediaStateErrorCode = 3

    /**
     * Keeps the synced device state of the local stream in line with the real device state, error
     * flags included, whenever a local stream joins or is updated.
     */
    private val userDataListener = object : BaseUserDataProviderListener() {
        override fun onStreamJoined(streamInfo: AgoraEduContextStreamInfo) {
            syncLocalDeviceStateIfNeeded(streamInfo)
        }

        override fun onStreamUpdated(streamInfo: AgoraEduContextStreamInfo, operator: AgoraEduContextUserInfo?) {
            syncLocalDeviceStateIfNeeded(streamInfo)
        }

        // Each expected state comes from its error flag first, then from the proxy's system state.
        // syncDeviceState is called only if the audio or the video value differs from the stream's
        // source state. Example: the stream has audio Open and video Open, and videoError is true.
        // Audio matches, but video is Error against Open, so one sync is sent carrying both
        // states. Comparing by value means updates that change nothing about devices send no sync.
        private fun syncLocalDeviceStateIfNeeded(streamInfo: AgoraEduContextStreamInfo) {
            // 1. 仅仅针对本地流进行处理
            if (isLocalStream(streamInfo)) {
                mediaProxy?.let { proxy ->
                    val audioState = if (audioError) {
                        MediaProxy.DeviceState.Error
                    } else {
                        proxy.getSystemAudioState()
                    }
                    val videoState = if (videoError) {
                        MediaProxy.DeviceState.Error
                    } else {
                        proxy.getSystemCameraState()
                    }
                    // 状态没有变化则直接返回
                    if ((streamInfo.audioSourceState.value != audioState.value) || (streamInfo.videoSourceState.value != videoState.value)) {
                        // App, room and user come from the core config, not from the stream. The
                        // null callback means the sync result is never observed.
                        val config = eduCore.getConfig()
                        proxy.syncDeviceState(
                                config.appId,
                                config.roomUuid,
                                config.userUuid,
                                streamInfo.streamUuid,
                                audioState,
                                videoState,
                                null,
                        )
                    }
                }
            }
        }

        // Matches the streamUuid against the local user's stream list. It returns false when there
        // is no local user yet, so stream events from before joining never start a sync.
        private fun isLocalStream(streamInfo: AgoraEduContextStreamInfo): Boolean {
            val localUser = eduCore.localUser() ?: return false
            val localStreamList = userDataProvider.getUserStreams(localUser.userInfo.userUuid)
            return localStreamList.any { it.streamUuid == streamInfo.streamUuid }
        }
    }

    /**
     * Passes each device state change from the proxy to all media-context handlers after
     * converting it to context types. Unlike the mediaListener paths, it does not apply the error
     * flags.
     */
    private val deviceStateListener = object : MediaProxy.DeviceStateListener {
        override fun onDeviceStateChanged(deviceInfo: MediaProxy.DeviceInfo, state: MediaProxy.DeviceState) {
            eduCore.eduContextPool().mediaContext()?.forEachHandler {
                it.onLocalDeviceStateUpdated(
                        mediator.toEduContextDeviceInfo(deviceInfo),
                        mediator.toEduContextDeviceState(state)
                )
            }
        }
    }

    private val mediaListener : BaseMediaProviderListener = object : BaseMediaProviderListener() {

        // Looks up the camera by id and asks the proxy for its state asynchronously. Only an Open
        // result is reported, and it is reported as Error if videoError is set when the answer
        // arrives. A closed camera, an unknown id or a failed query produces no callback at all.
        private fun callbackCameraStates(proxy: MediaProxy, deviceId: String) {
            val deviceInfo = proxy.getDeviceInfo(deviceId)
            if (deviceInfo != null) {
                proxy.getDeviceState(deviceInfo, object : EduCallback<MediaProxy.DeviceState> {
                    override fun onSuccess(res: MediaProxy.DeviceState?) {
                        res?.let { deviceState ->
                            if (deviceState == MediaProxy.DeviceState.Open) {
                                val value = if (videoError) MediaProxy.DeviceState.Error else deviceState
                                callbackDeviceStateChanged(deviceInfo, value)
                            }
                        }
                    }

                    override fun onFailure(error: EduError) {

                    }
                })
            }
        }

        // Sends one converted device state to every registered media-context handler. Nothing is
        // delivered when the media context is unavailable.
        private fun callbackDeviceStateChanged(info: MediaProxy.DeviceInfo, state: MediaProxy.DeviceState) {
            eduCore.eduContextPool().mediaContext()?.forEachHandler {
                it.onLocalDeviceStateUpdated(
                    mediator.toEduContextDeviceInfo(info),
                    mediator.toEduContextDeviceState(state)
                )
            }
        }

        // Passes the mixing state and error code unchanged to the media-context handlers, after
        // the base listener has handled them.
        override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
            super.onAudioMixingStateChanged(state, errorCode)
            eduCore.eduContextPool().mediaContext()?.forEachHandler {
                it.onAudioMixingStateChanged(state, errorCode)
            }
        }

        // Updates audioError under the manager's monitor, then reports the mic. It reports Error
        // at once when the flag is set; otherwise it reports whatever state the proxy returns
        // asynchronously. Example: state 3 reports Error. A later state of 1 clears the flag and
        // reports the proxy's real mic state, so handlers see the recovery.
        override fun onLocalAudioStateChanged(state: Int, errorCode: Int) {
            synchronized(this@MediaManager) {
                audioError = state == mediaStateErrorCode
                mediaProxy?.let { proxy ->
                    val micId = "agora-sys-mic-a9a7be";
                    // If the proxy has no record for the mic id, the flag is still updated but no
                    // handler is told.
                    val deviceInfo = proxy.getDeviceInfo(micId)
                    if (deviceInfo != null) {
                        if (audioError) {
                            callbackDeviceStateChanged(deviceInfo, MediaProxy.DeviceState.Error)
                        } else {
                            proxy.getDeviceState(deviceInfo, object : EduCallback<MediaProxy.DeviceState> {
                                override fun onSuccess(res: MediaProxy.DeviceState?) {
                                    res?.let { deviceState ->
                                        callbackDeviceStateChanged(deviceInfo, deviceState)
                                    }
                                }

                                override fun onFailure(error: EduError) {

                                }
                            })
                        }
                    }
                }
            }
        }

        // Sets videoError by the same rule, then applies this one video state change to both
        // camera ids. Through callbackCameraStates, only cameras whose proxy state is Open produce
        // an event.
        override fun onLocalVideoStateChanged(state: Int, errorCode: Int) {
            synchronized(this@MediaManager) {
                videoError = state == mediaStateErrorCode
                mediaProxy?.let { proxy ->
                    val cameraMainId = "agora-sys-camera-1-5a3ffc"
                    callbackCameraStates(proxy, cameraMainId)
                    val cameraStudentId = "agora-sys-camera-2-0cbb6f"
                    callbackCameraStates(proxy, cameraStudentId)
                }
            }
        }

        // The local stream is the first stream in the stream context owned by the local user.
        // Entries with uid 0, or with a uid equal to that stream id, are reported under the local
        // stream id, falling back to the uid text when no local stream is known. Example: with
        // local stream 1234, uid 0 is reported as 1234, and uid 5678 is reported as 5678.
        override fun onVolumeUpdated(infos: Array<RteAudioVolumeInfo>?, value: Int) {
            super.onVolumeUpdated(infos, value)
            val localUserUuid = eduCore.eduContextPool().userContext()?.localUserInfo?.userUuid
            val localStreamId = eduCore.eduContextPool().streamContext()?.allStreamList?.firstOrNull {
                it.owner.userUuid == localUserUuid
            }?.streamUuid
            infos?.forEach {
                if (it.uid == 0 || it.uid.toString() == localStreamId) {
                    // local
                    eduCore.eduContextPool().mediaContext()?.forEachHandler { handler ->
                        handler.onVolumeUpdated(it.volume, localStreamId ?: it.uid.toString())
                    }
                } else {
                    // 远端
                    eduCore.eduContextPool().mediaContext()?.forEachHandler { handler ->
                        handler.onVolumeUpdated(it.volume, it.uid.toString())
                    }
                }
            }
        }
    }

    /**
     * recycle undoes the first two registrations; the proxy's device state listener is set here.
     */
    init {
        userDataProvider.registerListener(userDataListener)

        mediaProvider.registerListener(this.mediaListener)

        mediaProxy?.setDeviceStateListener(deviceStateListener)
    }

    /**
     * Adapts the proxy's async state callback to the context callback. A null state stays null,
     * and errors are rewrapped with the same type and message. When mediaProxy is null the
     * callback is never invoked.
     */
    private fun getProxyDeviceState(deviceInfo: AgoraEduContextDeviceInfo, callback: EduContextCallback<AgoraEduContextDeviceState2>?) {
        mediaProxy?.getDeviceState(mediator.toProxyDeviceInfo(deviceInfo), object : EduCallback<MediaProxy.DeviceState> {
            override fun onSuccess(res: MediaProxy.DeviceState?) {
                callback?.onSuccess(res?.let { mediator.toEduContextDeviceState(it) })
            }

            override fun onFailure(error: EduError) {
                callback?.onFailure(EduContextError(error.type, error.msg))
            }
        })
    }

    //region Context接口API实现
    fun closeLocalDevice(deviceInfo: AgoraEduContextDeviceInfo, callback: EduContextCallback<Unit>?) {
        // Through DefaultTransitiveCallback, the device-state sync and the compat update run only
        // after the proxy reports success, and before the caller's onSuccess. On failure only the
        // caller's onFailure runs. Without a MediaProxy the callback is never called.
        mediaProxy?.closeLocalDevice(mediator.toProxyDeviceInfo(deviceInfo),
            DefaultTransitiveCallback(callback) {
            // Pushes Close to the server for each of the local user's non-screen streams.
            syncLocalMediaDeviceState(deviceInfo, AgoraEduContextDeviceState2.Close)
            // 音视频兼容状态更新
            if (eduCore.compat().isCompat()) {
                mediaCompat.syncDeviceState(deviceInfo, AgoraEduContextDeviceState2.Close)
            }
        })
    }

    /**
     * Turns the enum into a device record through the proxy. When that fails, only an error is
     * logged and the callback is not invoked.
     */
    fun closeSystemDevice(device: AgoraEduContextSystemDevice, callback: EduContextCallback<Unit>?) {
        val deviceInfo = systemDeviceTypeToInfo(device)
        deviceInfo?.let {
            closeLocalDevice(it, callback)
        } ?: run {
            Runnable {
                LogX.e(TAG, "closeSystemDevice, cannot find device info of system device $device")
            }.run()
        }
    }

    // 转换播放错误
    fun convertError(error: Constants.MediaPlayerError): FcrMediaPlayerError {
        // Maps each listed engine player error one to one. Any value not listed is reported as
        // PLAYER_ERROR_NONE.
        return when (error) {
            Constants.MediaPlayerError.PLAYER_ERROR_NONE -> FcrMediaPlayerError.PLAYER_ERROR_NONE
            Constants.MediaPlayerError.PLAYER_ERROR_INVALID_ARGUMENTS -> FcrMediaPlayerError.PLAYER_ERROR_INVALID_ARGUMENTS
            Constants.MediaPlayerError.PLAYER_ERROR_INTERNAL -> FcrMediaPlayerError.PLAYER_ERROR_INTERNAL
            Constants.MediaPlayerError.PLAYER_ERROR_NO_RESOURCE -> FcrMediaPlayerError.PLAYER_ERROR_NO_RESOURCE
            Constants.MediaPlayerError.PLAYER_ERROR_INVALID_MEDIA_SOURCE -> FcrMediaPlayerError.PLAYER_ERROR_INVALID_MEDIA_SOURCE
            Constants.MediaPlayerError.PLAYER_ERROR_UNKNOWN_STREAM_TYPE -> FcrMediaPlayerError.PLAYER_ERROR_UNKNOWN_STREAM_TYPE
            Constants.MediaPlayerError.PLAYER_ERROR_OBJ_NOT_INITIALIZED -> FcrMediaPlayerError.PLAYER_ERROR_OBJ_NOT_INITIALIZED
            Constants.MediaPlayerError.PLAYER_ERROR_CODEC_NOT_SUPPORTED -> FcrMediaPlayerError.PLAYER_ERROR_CODEC_NOT_SUPPORTED
            Constants.MediaPlayerError.PLAYER_ERROR_VIDEO_RENDER_FAILED -> FcrMediaPlayerError.PLAYER_ERROR_VIDEO_RENDER_FAILED
            Constants.MediaPlayerError.PLAYER_ERROR_INVALID_STATE -> FcrMediaPlayerError.PLAYER_ERROR_INVALID_STATE
            Constants.MediaPlayerError.PLAYER_ERROR_URL_NOT_FOUND -> FcrMediaPlayerError.PLAYER_ERROR_URL_NOT_FOUND
            Constants.MediaPlayerError.PLAYER_ERROR_INVALID_CONNECTION_STATE -> FcrMediaPlayerError.PLAYER_ERROR_INVALID_CONNECTION_STATE
            Constants.MediaPlayerError.PLAY_ERROR_SRC_BUFFER_UNDERFLOW -> FcrMediaPlayerError.PLAY_ERROR_SRC_BUFFER_UNDERFLOW
            else -> { FcrMediaPlayerError.PLAYER_ERROR_NONE }
        }
    }

    // 转换播放状态
    fun convertState(state: Constants.MediaPlayerState): FcrMediaPlayerState {
        // Maps each listed engine player state one to one. Any value not listed is reported as
        // PLAYER_STATE_IDLE.
        return when (state) {
            Constants.MediaPlayerState.PLAYER_STATE_IDLE -> FcrMediaPlayerState.PLAYER_STATE_IDLE
            Constants.MediaPlayerState.PLAYER_STATE_PLAYING -> FcrMediaPlayerState.PLAYER_STATE_PLAYING
            Constants.MediaPlayerState.PLAYER_STATE_OPENING -> FcrMediaPlayerState.PLAYER_STATE_OPENING
            Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED -> FcrMediaPlayerState.PLAYER_STATE_OPEN_COMPLETED
            Constants.MediaPlayerState.PLAYER_STATE_PAUSED -> FcrMediaPlayerState.PLAYER_STATE_PAUSED
            Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED -> FcrMediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED
            Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED -> FcrMediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED
            Constants.MediaPlayerState.PLAYER_STATE_FAILED -> FcrMediaPlayerState.PLAYER_STATE_FAILED
            else -> { FcrMediaPlayerState.PLAYER_STATE_IDLE }
        }
    }

    /**
     * Chooses by device id string. The speaker's state always comes from the proxy. The mic and
     * the cameras return Error at once when their flag is set. An id that matches no branch never
     * calls the callback.
     */
    fun getLocalDeviceState(deviceInfo: AgoraEduContextDeviceInfo, callback: EduContextCallback<AgoraEduContextDeviceState2>?) {
        when (deviceInfo.deviceId) {
            "agora-sys-speaker-ff4935" -> {
                getProxyDeviceState(deviceInfo, callback)
            }
            "agora-sys-mic-a9a7be" -> {
                // 麦克风处于异常则显示异常
                if (audioError) {
                    callback?.onSuccess(AgoraEduContextDeviceState2.Error)
                } else {
                    getProxyDeviceState(deviceInfo, callback)
                }
            }
            "agora-sys-camera-1-5a3ffc", "agora-sys-camera-2-0cbb6f" -> {
                // Camera reads take the same monitor that onLocalVideoStateChanged holds while it
                // writes videoError, so the flag is read consistently with that update.
                synchronized(this) {
                    // 摄像头处于异常则显示异常
                    if (videoError) {
                        callback?.onSuccess(AgoraEduContextDeviceState2.Error)
                    } else {
                        getProxyDeviceState(deviceInfo, callback)
                    }
                }
            }
        }
    }

    /**
     * Builds a new list on each call from the proxy's system device list. The list is empty when
     * the proxy or its list is null.
     */
    fun getLocalDevices(): List<AgoraEduContextDeviceInfo> {
        val devList = arrayListOf<AgoraEduContextDeviceInfo>()
        mediaProxy?.let {
            it.systemDeviceInfoList?.forEach { proxyInfo ->
                devList.add(mediator.toEduContextDeviceInfo(proxyInfo))
            }
        }
        return devList
    }

    /**
     * Takes the first stream the stream context lists for the local user. It returns an empty
     * string when there is no local user, no stream context or no stream, and publish and
     * unPublish pass that result to the engine as it is.
     */
    fun getLocalStream():String {
        // 获取我自己的流ID
        val localUserUuid = eduCore.eduContextPool().userContext()?.localUserInfo?.userUuid
        return eduCore.eduContextPool().streamContext().let { context ->
            if (localUserUuid != null) {
                context?.getStreamList(localUserUuid)?.firstOrNull()?.let {
                    it.streamUuid
                } ?: run { "" }
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * Holds one player per stream URL, shared by the CDN audio and video paths. Entries are
     * created on first request and removed only by recycle.
     */
    private var mediaPlayMap: ConcurrentHashMap<String, AgoraRteMediaPlayerTrack2> =
        ConcurrentHashMap()

    /**
     * Returns the cached player for the URL, or creates one with the given context, falling back
     * to the engine's context. The lookup and insert run under the manager's monitor, so two
     * threads asking for the same URL get the same player. It returns null, and caches nothing,
     * when neither context is available.
     */
    fun getMediaPlayerTrack2(
        streamUrl: String,
        context: Context? = null
    ): AgoraRteMediaPlayerTrack2? {
        val ctx = context ?: RteEngineImpl.context
        var mediaPlayer: AgoraRteMediaPlayerTrack2? = null
        synchronized(this) {
            mediaPlayer = mediaPlayMap.get(streamUrl)
            if (mediaPlayer == null) {
                ctx?.also {
                    mediaPlayer =
                        AgoraRteMediaPlayerTrack2(it)
                    // The !! holds because the player was assigned on the line above inside the
                    // same locked block.
                    mediaPlayMap.put(streamUrl, mediaPlayer!!)
                }
            }
        }
        return mediaPlayer
    }

    /**
     * Same flow as closeLocalDevice but with Open: the server sync and, in compat mode, the compat
     * update run before the caller's onSuccess.
     */
    fun openLocalDevice(deviceInfo: AgoraEduContextDeviceInfo, callback: EduContextCallback<Unit>?) {
        mediaProxy?.openLocalDevice(mediator.toProxyDeviceInfo(deviceInfo),
            DefaultTransitiveCallback(callback) {
            syncLocalMediaDeviceState(deviceInfo, AgoraEduContextDeviceState2.Open)
            // 音视频兼容状态更新
            if (eduCore.compat().isCompat()) {
                mediaCompat.syncDeviceState(deviceInfo, AgoraEduContextDeviceState2.Open)
            }
        })
    }

    /**
     * Like closeSystemDevice: an unresolved enum only logs, and the callback is left uncalled.
     */
    fun openSystemDevice(device: AgoraEduContextSystemDevice, callback: EduContextCallback<Unit>?) {
        val deviceInfo = systemDeviceTypeToInfo(device)
        deviceInfo?.let {
            openLocalDevice(it, callback)
        } ?: run {
            Runnable {
                LogX.e(TAG, "openSystemDevice, cannot find device info of system device $device")
            }.run()
        }
    }

    fun pauseAudioMixing(): Int {
        // Returns the proxy's result code, or 0 when there is no MediaProxy. The other mixing
        // methods below follow the same rule.
        return mediaProxy?.pauseAudioMixing() ?: 0
    }

    /**
     * Publishes the stream chosen by getLocalStream in the configured room and returns the
     * engine's result.
     */
    fun publish():Int {
        val streamS = getLocalStream()
        return RteEngineImpl.publish(eduCore.getConfig().roomUuid, streamS)
    }

    /**
     * Stops each player before releasing it, then clears the map. A later getMediaPlayerTrack2
     * call then builds a new player instead of returning a released one.
     */
    override fun recycle() {
        userDataProvider.removeListeners(userDataListener)

        mediaProvider.removeListeners(mediaListener)
        for ((_, value) in mediaPlayMap) {
            value.stop()
            value.release()
        }
        mediaPlayMap.clear()
    }

    fun resumeAudioMixing(): Int {
        return mediaProxy?.resumeAudioMixing() ?: 0
    }

    fun setAudioMixingPosition(position: Int): Int {
        return mediaProxy?.setAudioMixingPosition(position) ?: 0
    }

    /**
     * All four arguments go to the proxy unchanged.
     */
    fun startAudioMixing(filepath: String, loopback: Boolean, replace: Boolean, cycle: Int): Int {
        return mediaProxy?.startAudioMixing(filepath, loopback, replace, cycle) ?: 0
    }

    /**
     * Unmutes audio for the given stream. If the id belongs to the local user, it unmutes the
     * local user's first own stream rather than the given id; any other id is unmuted as a remote
     * stream. Ids that fail isValidStreamId are ignored.
     */
    fun startPlayAudio(roomUuid: String, streamUuid: String) {
        if (isValidStreamId(streamUuid)) {
            if (isLocalStream(streamUuid)) {
                val localUserUuid =eduCore.localUser()?.userInfo?.userUuid?: ""
                userDataProvider.getUserStreams(localUserUuid)
                    .firstOrNull { it.owner.userUuid == localUserUuid }?.streamUuid
                    ?.apply {
                        val local = RteEngineImpl.muteLocalAudioStream(roomUuid, this, false)
                        Log.e(TAG, "startPlayAudio local :$local")
                    }
            } else {
                val remote = RteEngineImpl.muteRemoteAudioStream(roomUuid, streamUuid, false)
                Log.e(TAG, "startPlayAudio remote :$remote")
            }
        }
    }

    fun startPlayAudioFromCdn(
            streamUrl: String, startPos: Long? = 0, listener: ((FcrMediaPlayerState, FcrMediaPlayerError) -> Unit)? = null
    ) {
        // The state handler is set before open is called. Playback starts only when the player
        // reports OPEN_COMPLETED, and each state change reaches the listener converted to Fcr
        // types. A null startPos is treated as 0.
        getMediaPlayerTrack2(streamUrl)?.apply {
            setPlayerStateChanged { state, error ->
                if (state == Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED) {
                    play()
                    LogX.e("MyMediaPlayer play")
                }
                listener?.invoke(convertState(state), convertError(error))
            }
            open(streamUrl, startPos ?: 0L)
            LogX.e("MyMediaPlayer open:$streamUrl")
        }
    }

    /**
     * Builds a stream record for the id: camera and mic are Open, the other text fields are empty,
     * and the local user is the owner. It then binds the container to that record. The !! accesses
     * throw when there is no local user.
     */
    fun startRenderLocalVideo(container: ViewGroup, streamUuid: String) {
        if (isValidStreamId(streamUuid)) {
            val streamInfo = EduStreamInfo(
                    streamUuid,
                    "",
                    "",
                    "",
                    "",
                    VideoSourceType.CAMERA,
                    AudioSourceType.MICROPHONE,
                    MediaSourceState.Open,
                    MediaSourceState.Open,
                    MediaState.Open,
                    MediaState.Open,
                    EduBaseUserInfo(
                            eduCore.localUser()?.userInfo!!.userUuid,
                            eduCore.localUser()?.userInfo!!.userName,
                            eduCore.localUser()?.userInfo!!.role
                    ),
                    null
            )

            eduCore.localUser()?.setStreamView(streamInfo, eduCore.getConfig().roomUuid, container)
        }
    }

    /**
     * Binds the container through setStreamView. For a stream the local user does not own, it then
     * subscribes using the local user's first own stream id, which may be null. Local streams need
     * no subscription.
     */
    fun startRenderVideo(container: ViewGroup, streamUuid: String, config: EduContextRenderConfig) {
        if (isValidStreamId(streamUuid)) {
            setStreamView(streamUuid, container, ::startRenderLocalVideo.name, config)

            if (!isLocalStream(streamUuid)) {
                // 非本地流时订阅
                val localUserUuid = eduCore.localUser()?.userInfo?.userUuid ?: ""
                val localStreamUuid = userDataProvider.getUserStreams(localUserUuid)
                    .firstOrNull { it.owner.userUuid == localUserUuid }?.streamUuid
                val local = RteEngineImpl.subscribe(eduCore.getConfig().roomUuid, localStreamUuid, streamUuid)
                Log.e(TAG, "startRenderVideo subscribe:$local")
            }
        }
    }

    // 渲染CDN视频流
    fun startRenderVideoFromCdn(
            config: EduContextRenderConfig, container: ViewGroup, streamUrl: String, renderVideoListener: (() -> Unit)?
    ) = ContextCompat.getMainExecutor(container.context.applicationContext).execute {
        // The whole body runs through the main executor because it creates a SurfaceView and
        // changes the container. Player and view both use the application context.
        val mediaPlayer = getMediaPlayerTrack2(streamUrl, container.context.applicationContext)
        // The view is tagged with its URL. It is set as a media overlay with a translucent pixel
        // format, so it is layered above other media surfaces in the window.
        val surfaceView = SurfaceView(container.context.applicationContext).apply {
            tag = streamUrl
            setZOrderMediaOverlay(true)
            holder.setFormat(PixelFormat.TRANSLUCENT)
            holder.addCallback(object:SurfaceHolder.Callback {
                // The player receives the view, and the render listener fires, only once the
                // surface exists. Callers therefore learn when the video can actually be drawn.
                override fun surfaceCreated(holder: SurfaceHolder) {
                    ContextCompat.getMainExecutor(container.context.applicationContext).execute {
                        mediaPlayer?.setRenderMode(config.renderMode.value)
                        mediaPlayer?.setView(this@apply)
                        LogX.e("MyMediaPlayer setView")
                        renderVideoListener?.invoke()
                    }
                }

                // Stops playback but keeps the player in the cache, so the same URL can be opened
                // again.
                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    mediaPlayer?.stop()
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) {
                }

            })
        }
        // Clears the container before adding the new surface, so the container holds one CDN
        // surface at a time.
        container.removeAllViews()
        container.addView(surfaceView)
    }

    fun stopAudioMixing(): Int {
        return mediaProxy?.stopAudioMixing() ?: 0
    }

    /**
     * The reverse of startPlayAudio: the same local or remote choice, but with mute set to true.
     */
    fun stopPlayAudio(roomUuid: String, streamUuid: String) {
        if (isValidStreamId(streamUuid)) {
            if (isLocalStream(streamUuid)) {
                val localUserUuid =eduCore.localUser()?.userInfo?.userUuid?: ""
                userDataProvider.getUserStreams(localUserUuid)
                    .firstOrNull { it.owner.userUuid == localUserUuid }?.streamUuid
                    ?.apply {
                        val local = RteEngineImpl.muteLocalAudioStream(roomUuid, this, true)
                        Log.e(TAG, "stopPlayAudio local :$local")
                    }
            } else {
                val remote = RteEngineImpl.muteRemoteAudioStream(roomUuid, streamUuid, true)
                Log.e(TAG, "stopPlayAudio remote :$remote")
            }
        }
    }

    fun stopPlayAudioFromCdn(streamUrl: String) {
        // Stops the player for this URL without releasing it; the entry stays in the cache.
        getMediaPlayerTrack2(streamUrl)?.also {
            it.stop()
            LogX.e("MyMediaPlayer stop audio")
        }
    }

    /**
     * Rebuilds the same stream record as startRenderLocalVideo and passes a null container to
     * unbind the view.
     */
    fun stopRenderLocalVideo(streamUuid: String) {
        if (isValidStreamId(streamUuid)) {
            val streamInfo = EduStreamInfo(
                    streamUuid,
                    "",
                    "",
                    "",
                    "",
                    VideoSourceType.CAMERA,
                    AudioSourceType.MICROPHONE,
                    MediaSourceState.Open,
                    MediaSourceState.Open,
                    MediaState.Open,
                    MediaState.Open,
                    EduBaseUserInfo(
                            eduCore.localUser()?.userInfo!!.userUuid,
                            eduCore.localUser()?.userInfo!!.userName,
                            eduCore.localUser()?.userInfo!!.role
                    ),
                    null
            )
            eduCore.localUser()?.setStreamView(streamInfo, eduCore.getConfig().roomUuid, null)
        }
    }

    /**
     * The reverse of startRenderVideo: unbinds the view, then unsubscribes non-local streams using
     * the local user's first own stream id.
     */
    fun stopRenderVideo(streamUuid: String) {
        if (isValidStreamId(streamUuid)) {
            setStreamView(streamUuid, null, ::stopRenderVideo.name)

            if (!isLocalStream(streamUuid)) {
                val localUserUuid = eduCore.localUser()?.userInfo?.userUuid ?: ""
                val localStreamUuid = userDataProvider.getUserStreams(localUserUuid)
                    .firstOrNull { it.owner.userUuid == localUserUuid }?.streamUuid
                RteEngineImpl.unSubscribe(eduCore.getConfig().roomUuid, localStreamUuid, streamUuid)
            }
        }
    }

    // 停止渲染CDN视频流
    fun stopRenderVideoFromCdn(streamUrl: String) {
        // Stops playback only. The SurfaceView stays in its container until that container is
        // cleared or reused.
        getMediaPlayerTrack2(streamUrl)?.also {
            it.stop()
            LogX.e("MyMediaPlayer stop video")
        }
    }

    /**
     * Passes both mute flags to the engine's local-stream mute for this stream in the configured
     * room.
     */
    fun subscribeLocalStream(
        streamUuid: String, muteRemoteAudio: Boolean, muteRemoteVideo: Boolean
    ) {
        RteEngineImpl.muteLocalStream(eduCore.getConfig().roomUuid, streamUuid, muteRemoteAudio, muteRemoteVideo)
    }

    fun subscribeRemoteStream(
        streamUuid: String, muteRemoteAudio: Boolean, muteRemoteVideo: Boolean
    ) {
        // Passes both mute flags for the stream to the engine's remote-stream mute in the
        // configured room.
        RteEngineImpl.muteRemoteStream(eduCore.getConfig().roomUuid, streamUuid, streamUuid, muteRemoteAudio, muteRemoteVideo)
    }

    // 停止发布
    fun unPublish():Int {
        // Uses the same stream lookup as publish, so both calls act on the same local stream.
        val streamS = getLocalStream()
        return RteEngineImpl.unPublish(eduCore.getConfig().roomUuid, streamS)
    }

    //endregion

    //region 内部接口实现

    private fun isValidStreamId(streamId:String):Boolean {
        // A stream id passes only when w_2.q returns non-null for it. Otherwise every stream
        // method that checks this returns without effect.
        return w_2.q(streamId) != null
    }

    private fun isLocalStream(streamUuid:String):Boolean {
        // When there is no local user, streams are looked up for an empty uuid. The result is true
        // only if the id appears among the returned streams.
        val islocal = userDataProvider.getUserStreams(eduCore.localUser()?.userInfo?.userUuid ?: "").firstOrNull {
            it.streamUuid == streamUuid
        }
        return islocal!=null
    }

    /**
     * Binds the container, or unbinds when it is null, for a known stream through the local user,
     * using the given render config or a default RteRenderConfig. An unknown stream, or a null
     * result from setStreamView, is only logged with the caller's method name. With no local user,
     * the method only logs.
     */
    private fun setStreamView(streamUuid : String, container: ViewGroup?, method: String, config: EduContextRenderConfig? = null) {
        eduCore.localUser()?.let { user ->
            val streamV = userDataProvider.getStreamInfo(streamUuid)
            streamV?.let {
                val isSetSuccess = run {
                    val roomUuid = eduCore.getConfig().roomUuid
                    val rteConfig = config?.let {
                        mediator.toRteRenderConfig(it)
                    } ?: RteRenderConfig()
                    user.setStreamView(it, roomUuid, container, rteConfig) != null
                }
                if (!isSetSuccess) {
                    Runnable {
                        LogX.e(TAG, "$method, invalid stream $streamUuid")
                    }.run()
                }
            } ?: run {
                Runnable {
                    LogX.e(TAG, "$method, invalid stream $streamUuid")
                }.run()
            }
            // 流信息不存在且 streamUuid 为 "0" 时手动渲染
            if (userDataProvider.getStreamInfo(streamUuid) == null && streamUuid == "0") {
                // This runs after the unknown-stream log above, so id 0 both logs an invalid
                // stream and is still rendered. Its record describes a camera-only stream owned by
                // the local user: video Open, audio source NONE, audio Close and Off.
                val vType = VideoSourceType.CAMERA
                val aType = AudioSourceType.NONE
                val vState = MediaSourceState.Open
                val aState  = MediaSourceState.Close
                val vMuted = MediaState.Open
                val aMuted = MediaState.Off
                val userInfo = eduCore.localUser()?.userInfo!!.let {
                    EduBaseUserInfo(it.userUuid, it.userName, it.role)
                }
                val lineStreamInfo = EduStreamInfo(
                    "0",
                    "",
                    "",
                    "",
                    "",
                    vType,
                    aType,
                    vState,
                    aState,
                    vMuted,
                    aMuted,
                    userInfo,
                    null
                )
                eduCore.localUser()?.setStreamView(lineStreamInfo, eduCore.getConfig().roomUuid, container,
                    config?.let { mediator.toRteRenderConfig(it) } ?: RteRenderConfig())
            }
        } ?: run {
            Runnable {
                LogX.e(TAG, "$method, no local user found, have you joined a room already?")
            }.run()
        }
    }


    /**
     * A camera state fills the video slot and a mic state fills the audio slot, with the other
     * slot left null. Any other device is not synced.
     */
    private fun syncLocalMediaDeviceState(deviceInfo: AgoraEduContextDeviceInfo,
                                          deviceState: AgoraEduContextDeviceState2) {
        if (deviceInfo.isCamera()) {
            syncLocalMediaDeviceState(audioDeviceState = null, videoDeviceState = deviceState)
        } else if (deviceInfo.isMic()) {
            syncLocalMediaDeviceState(audioDeviceState = deviceState, videoDeviceState = null)
        }
    }

    /**
     * Sends the states to every stream the configured user owns, except screen-share streams. A
     * null side stays null. The result goes to a DefaultTransitiveCallback that has no caller, so
     * failures are dropped.
     */
    private fun syncLocalMediaDeviceState(audioDeviceState: AgoraEduContextDeviceState2?,
                                          videoDeviceState: AgoraEduContextDeviceState2?) {
        val config = eduCore.getConfig()
        userDataProvider.getUserStreams(config.userUuid).forEach { streamInfo ->
            if (streamInfo.videoSourceType != VideoSourceType.SCREEN){
                mediaProxy?.syncDeviceState(
                    config.appId,
                    config.roomUuid,
                    config.userUuid,
                    streamInfo.streamUuid,
                    audioDeviceState?.let { mediator.toProxyDeviceState(it) },
                    videoDeviceState?.let { mediator.toProxyDeviceState(it) },
                    DefaultTransitiveCallback()
                )
            }
        }
    }

    /**
     * Turns the enum into its id with AgoraEduContextSystemDevice.getDeviceId, then into the
     * proxy's device record. Returns null when the proxy is missing or has no such device.
     */
    private fun systemDeviceTypeToInfo(device: AgoraEduContextSystemDevice): AgoraEduContextDeviceInfo? {
        val proxyDeviceInfo = mediaProxy?.getDeviceInfo(AgoraEduContextSystemDevice.getDeviceId(device))
        proxyDeviceInfo?.let {
            return mediator.toEduContextDeviceInfo(it)
        } ?: run {
            return null
        }
    }

    /**
     * Adapts a proxy EduCallback to a context callback. On success the extra block runs first,
     * then the caller is told. On failure the block is skipped and the error is rewrapped with the
     * same type and message. With both arguments null, the result is ignored.
     */
    inner class DefaultTransitiveCallback(private val callback: EduContextCallback<Unit>? = null,
                                          private val successBlock: (() -> Unit)? = null) : EduCallback<Unit> {
        override fun onSuccess(res: Unit?) {
            successBlock?.invoke()
            callback?.onSuccess(res)
        }

        override fun onFailure(error: EduError) {
            callback?.onFailure(EduContextError(error.type, error.msg))
        }
    }

}
