/*
 * Declares the media operations a classroom implementation must supply: local and system device
 * control, screen sharing, video rendering into Android views, and audio playback from URLs and
 * from a CDN. It also covers audio mixing, raw audio observation and snapshots. Registration of
 * IMediaHandler listeners is inherited from AbsHandlerPool. Default arguments declared here apply
 * to every override, so callers may leave out callbacks and configs. Several single-stream methods
 * are deprecated, and publish and unPublish are marked at error level, so any call to them fails
 * to compile.
 */
package io.agora.agoraeducore.core.context

import android.view.ViewGroup

import io.agora.agoraeducore.core.internal.audio.FcrAudioRawDataConfig
import io.agora.agoraeducore.core.internal.audio.FcrMediaRawDataObserver
import io.agora.agoraeducore.core.internal.framework.bean.FcrMediaPlayerError
import io.agora.agoraeducore.core.internal.framework.bean.FcrMediaPlayerState
import io.agora.agoraeducore.core.internal.rte.data.RteVideoEncoderConfig
import io.agora.agoraeducore.core.media.bean.FcrSnapshotInfo

abstract class MediaContext: AbsHandlerPool<IMediaHandler>() {
    /**
     * Deprecated because the multi-stream API does not need it, so calls still compile but raise a
     * warning.
     */
    @Deprecated("多流API 不需要")
    abstract fun subscribeLocalStream(streamUuid: String, audio: Boolean, video: Boolean)
    @Deprecated("多流API 不需要")
    abstract fun subscribeRemoteStream(streamUuid: String, audio: Boolean, video: Boolean)
    abstract fun getLocalDevices(type: AgoraEduContextDeviceType): List<AgoraEduContextDeviceInfo>
    abstract fun getLocalDeviceState(deviceInfo: AgoraEduContextDeviceInfo, callback: EduContextCallback<AgoraEduContextDeviceState2>?)
    abstract fun openLocalDevice(device: AgoraEduContextDeviceInfo, callback: EduContextCallback<Unit>? = null)
    abstract fun closeLocalDevice(device: AgoraEduContextDeviceInfo, callback: EduContextCallback<Unit>? = null)
    abstract fun openSystemDevice(device: AgoraEduContextSystemDevice, callback: EduContextCallback<Unit>? = null)
    abstract fun closeSystemDevice(device: AgoraEduContextSystemDevice, callback: EduContextCallback<Unit>? = null)
    /**
     * These are open with empty bodies, so a subclass that does not override them does nothing and
     * never invokes the callback.
     */
    open fun startScreenSharing(callback: EduContextCallback<Unit>?) {}
    open fun stopScreenSharing(callback: EduContextCallback<Unit>?) {}

    abstract fun startRenderVideo(config: EduContextRenderConfig, viewContainer: ViewGroup, streamUuid: String)
    abstract fun stopRenderLocalVideo(streamUuid: String)
    abstract fun stopRenderVideo(streamUuid: String)
    abstract fun startRenderLocalVideo(viewContainer: ViewGroup)

    @Deprecated("多流API 不需要")
    abstract fun startRenderLocalVideo(viewContainer: ViewGroup, streamUuid: String)
    abstract fun startRenderVideo(viewContainer: ViewGroup, streamUuid: String)
    abstract fun setVideoEncoderConfig(config: RteVideoEncoderConfig): Int

    // 播放url的音频
    abstract fun startPlayAudio(url: String, audioId: String)
    abstract fun stopPlayAudio(url: String, audioId: String)

    // 播放cdn的音频
    abstract fun startPlayAudioFromCdn(url: String, loopCount: Long? = 0, callback: ((FcrMediaPlayerState, FcrMediaPlayerError) -> Unit)? = null)

    // 播放cdn的视频
    abstract fun startRenderVideoFromCdn(config: EduContextRenderConfig, viewContainer: ViewGroup, url: String, callback: (() -> Unit)? = null)
    abstract fun stopRenderVideoFromCdn(url: String)

    abstract fun stopPlayAudioFromCdn(url: String)

    // 音频混音
    abstract fun startAudioMixing(filePath: String, loopback: Boolean, replace: Boolean, cycle: Int): Int
    abstract fun pauseAudioMixing(): Int
    abstract fun resumeAudioMixing(): Int
    abstract fun stopAudioMixing(): Int
    abstract fun setAudioMixingPosition(pos: Int): Int

    /**
     * config defaults to a newly constructed FcrAudioRawDataConfig, so a caller can register with
     * default settings by passing only the observer.
     */
    abstract fun addAudioRawDataObserver(
        frameObserver: FcrMediaRawDataObserver,
        config: FcrAudioRawDataConfig? = FcrAudioRawDataConfig()
    )

    abstract fun removeAudioRawDataObserver(frameObserver: FcrMediaRawDataObserver)

    // 获取某一路流或本地摄像头的截图
    abstract fun getSnapshot(classRoomUuid: String, streamUuid: String, filePath: String, callback: EduContextCallback<FcrSnapshotInfo>?)

    /**
     * 统一旧接口
     */
    @Deprecated("多流API 不需要", level = DeprecationLevel.ERROR)
    abstract fun unPublish(): Int
    @Deprecated("多流API 不需要", level = DeprecationLevel.ERROR)
    abstract fun publish(): Int

}
