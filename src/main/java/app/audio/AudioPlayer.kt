/*
 * Plays one local audio file at a time through a single shared player, holding transient audio
 * focus while it plays. startPlay first ends any earlier playback, then binds to the given
 * Lifecycle, whose ON_DESTROY stops playback. Playback ends by completion, focus loss, stopPlay,
 * lifecycle destruction or a start failure. Each of these runs releasePlayer and then
 * notifyFinished, so the caller's callback gets true only when the file plays to its end.
 */
package app.audio

import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.media.MediaPlayer
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.pickmedia.AppConfig
import toast.ToastUtil2

class AudioPlayer : LifecycleObserver {
    // 音频播放资源
    private var mediaPlayer: MediaPlayer? = null
    private var currentFilePath: String? = null
    /**
     * Callback for the current playback; it is cleared after it fires once, so any later finish
     * event reports to nobody.
     */
    private var finishListener: PlayCallback? = null
    private var observedLifecycle: Lifecycle? = null

    interface PlayCallback {
        fun onFinished(isSuccess: Boolean)
    }

    /** 完成回调 */
    fun notifyFinished(b: Boolean) {
        if (finishListener != null) {
            finishListener!!.onFinished(b)
        }
        // Clearing here keeps a second finish event, such as a stopPlay after completion, from
        // reaching the same callback again.
        finishListener = null
    }

    /** 开始播放 */
    fun startPlay(
        lifecycle: Lifecycle?, filePath: String,
        playCallback: PlayCallback?
    ) {
        // Ends the previous file first, so its callback gets false before the new callback
        // replaces it.
        stopPlay() // 先复位
        finishListener = playCallback
        currentFilePath = filePath
        try {
            // Detaches from the previous lifecycle so only the newest caller's ON_DESTROY can stop
            // playback.
            observedLifecycle?.removeObserver(this)
            observedLifecycle = lifecycle
            lifecycle?.addObserver(this)

            // 获取音频焦点
            val audioManager =
                AppConfig.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The result of the request is not checked; playback starts even if focus is denied.
            audioManager.requestAudioFocus(
                audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
            // 开始播放
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setDataSource(filePath)
            mediaPlayer!!.setOnCompletionListener { mp -> onPlaybackCompleted(mp) }
            // prepare() is synchronous, so a missing or unreadable file throws here and lands in
            // the catch block.
            mediaPlayer!!.prepare()
            mediaPlayer!!.start()
        } catch (e: Exception) {
            Log.w(TAG, "startPlay failed", e)
            ToastUtil2.show(
                AppConfig.getAppContext(),
                "语音文件已损坏或不存在"
            )
            // Releasing before notifying means the player and focus are already freed when the
            // callback runs.
            releasePlayer()
            notifyFinished(false)
        }
    }


    /** 释放播放资源 */
    fun releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
        }
        mediaPlayer = null
        currentFilePath = null

        val audioManager =
            AppConfig.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Focus is abandoned on every release, even when no player existed.
        audioManager.abandonAudioFocus(audioFocusListener)
    }

    val isPlaying: Boolean
        /** 获取是否正在播放 */
        get() {
            // Stays false when there is no player, or when the player's isPlaying throws because
            // it is in an unusable state.
            var out = false
            try {
                if (mediaPlayer != null) {
                    out = mediaPlayer!!.isPlaying
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return out
        }

    /** 停止播放 */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stopPlay() {
        releasePlayer()
        notifyFinished(false)
    }

    /** 音频焦点监听器 */
    private val audioFocusListener = OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            // 短暂性失去焦点并能够降低音量
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,  // 长时间失去焦点
            AudioManager.AUDIOFOCUS_LOSS -> {
                // Any kind of focus loss stops playback entirely rather than pausing or ducking;
                // nothing happens if playback already ended.
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    stopPlay()
                }
            }

            else -> {}
        }
    }

    /** 播放完毕 */
    private fun onPlaybackCompleted(mp: MediaPlayer) {
        // The only place that reports success, after natural completion.
        releasePlayer()
        notifyFinished(true)
    }

    companion object {
        private val TAG: String = AudioPlayer::class.java.getSimpleName()

        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val instance: AudioPlayer = AudioPlayer()

        /** The one player, as the circle cards ask for it. */
        fun getInstance(): AudioPlayer = instance
    }
}
