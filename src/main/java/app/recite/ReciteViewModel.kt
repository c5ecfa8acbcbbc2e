/*
 * Drives a recitation exercise. It loads the passage and the evaluation credentials, then runs a
 * speech evaluation that streams microphone audio to the evaluation SDK while saving the same
 * audio as PCM. After recording it converts that PCM to WAV and plays it back. Every change
 * reaches the UI by replacing uiState with a copy, so readers always see a whole PlaybackState.
 * Evaluation messages are merged per sentence and turned into a colored AnnotatedString. The
 * passage must be loaded before startEvaluation, handleResult or releasePlayer run, because they
 * dereference uiState.recite with !!.
 */
package app.recite

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.http.callback.ApiCallback
import app.http.ApiClient
import app.http.error.ApiError
import app.pickmedia.AppConfig
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import toast.ToastUtil2
import progress.ProgressInfo
import com.weldemex.commonlib.base.bean.BaseEntity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.ralronex.course.data.ColorWord
import com.ralronex.course.data.ReciteData
import com.ralronex.course.data.SoeResultAdapter
import com.ralronex.course.data.TAIOralEvaluationWord
import com.ralronex.course.data.api.CourseApi
import com.tencent.cloud.soe.TAIOralController
import com.tencent.cloud.soe.audio.data.TAIDataSource
import com.tencent.cloud.soe.audio.utils.WavCache
import com.tencent.cloud.soe.entity.ClientException
import com.tencent.cloud.soe.entity.OralEvaluationRequest
import com.tencent.cloud.soe.entity.ServerException
import com.tencent.cloud.soe.entity.TAIConfig
import com.tencent.cloud.soe.listener.OralEvaluationStateListener
import com.tencent.cloud.soe.listener.TAIListener
import java.io.DataOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReciteViewModel(
    private val classroomId: Int,
    private val taskDay: String,
) : ViewModel() {

    /**
     * Stays null until a recording has been converted to WAV; the playback methods do nothing
     * while it is null.
     */
    private var player: ExoPlayer? = null

    // 是否正在诵读评测录音
    private var isRecording = false
    /**
     * A new controller is created for each evaluation and set to null when stopped, so later stop
     * calls on it do nothing.
     */
    private var oralController: TAIOralController? = null
    /**
     * Opened in onStartRecord and closed in onStopRecord before WAV conversion; a stream still
     * left from an earlier recording is closed first.
     */
    private var pcmOutputStream: DataOutputStream? = null

    private val resultAdapter by lazy {
        SoeResultAdapter()
    }

    // 记录每句已返回的评测结果
    private val sentenceWords = mutableMapOf<Int, List<TAIOralEvaluationWord>>()

    /**
     * Observable Compose state; every writer replaces it through copy, so related fields change
     * together in one assignment.
     */
    var uiState by mutableStateOf(PlaybackState(
        recite = null,
        text = null,
        isEvaluating = false,
        score = 0.0,
        volume = 0f,
        position = 0L,
        duration = 0L,
        isPlaying = false,
    ))

    /**
     * Replaces any previous player with a new one over recite.wav in cachePath, prepared but not
     * started. It must run only after the WAV has been written, which onStopRecord ensures. On an
     * exception, player is not reassigned.
     */
    private fun createPlayer() {
        try {
            player?.release()

            val exoPlayer = ExoPlayer.Builder(AppConfig.appContext).build()
            // Playback starts only when startPlaybackTracking calls play().
            exoPlayer.playWhenReady = false
            exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse("$cachePath/recite.wav")))
            exoPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        // Duration is known once the player is ready, so position and duration are
                        // published together.
                        Player.STATE_READY -> {
                            val currentPosition = player?.currentPosition ?: 0L
                            uiState = uiState.copy(position = currentPosition, duration = player?.duration ?: 0L)
                        }

                        // Clearing playWhenReady here ends the polling loop in
                        // startPlaybackTracking. The state stays ENDED, so the next play request
                        // seeks back to 0.
                        Player.STATE_ENDED -> {
                            player?.playWhenReady = false
                        }
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // The flag is read back from the player field rather than from the parameter;
                    // with no player it records false.
                    val isPlaying = player?.isPlaying ?: false
                    uiState = uiState.copy(isPlaying = isPlaying)
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    // Launching in viewModelScope runs the toast on the main dispatcher.
                    viewModelScope.launch { ToastUtil2.show(AppConfig.appContext, error.message) }
                }
            })
            exoPlayer.prepare()
            player = exoPlayer
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Renders the whole passage in one uniform style; used for the first display and to clear
     * coloring left by an earlier evaluation.
     */
    private fun buildText(text: String): AnnotatedString {
        return buildAnnotatedString {
            withStyle(SpanStyle(color = Color(0xFF1A2B3E), fontSize = 15.sp)) { append(text) }
        }
    }

    /**
     * 启动或停止语音评测
     */
    fun startEvaluation() {
        // Acts as a toggle: it starts only when neither a recording nor an evaluation is in
        // progress, and otherwise the else branch stops the current one. After the final result
        // clears isEvaluating, isRecording still blocks a restart until WAV conversion finishes.
        if (!isRecording && !uiState.isEvaluating) {
            // Results from the previous run are dropped, so coloring starts from an empty map.
            sentenceWords.clear()
            // A score of -1.0 is also what onError and releasePlayer write; handleResult replaces
            // it only on the final message.
            uiState = uiState.copy(
                text = buildText(uiState.recite!!.reciteText),
                isEvaluating = true,
                score = -1.0,
                volume = 0f,
            )

            ProgressInfo.reset(AppConfig.appContext)
            // Copying leaves the shared companion map unchanged while ref_text is added for this
            // run.
            val params = evaluationParams.toMutableMap()
            params["ref_text"] = uiState.recite!!.reciteText.toString()
            // Credentials come from the companion fields filled by fetchReciteAndToken; an empty
            // appId becomes 0.
            val config = TAIConfig.Builder()
                .appID(if (TextUtils.isEmpty(appId)) 0 else appId.toInt())
                .secretID(secretId)
                .secretKey(secretKey)
                .token(soeToken)
                .apiParams(params)
                .dataSource(TAIDataSource(true))
                .build()
            // 开始诵读评测
            oralController = TAIOralController(config)
            // The first listener receives server messages, errors and volume. The second receives
            // recording start and stop and raw audio chunks, which it appends to the PCM stream.
            oralController!!.startOralEvaluation(object : TAIListener {
                    override fun onError(
                        oralEvaluationRequest: OralEvaluationRequest?,
                        clientException: ClientException?,
                        serverException: ServerException?,
                        stringStatus: String?,
                    ) {
                        // 评测请求错误
                        uiState = uiState.copy(isEvaluating = false, score = -1.0)
                        // The message is the first non-null of the status string, the client
                        // exception message, the server exception message, or a fixed fallback.
                        var error = stringStatus ?: clientException?.message ?: serverException?.message ?: "诵读评测失败"
                        // Errors containing this connection text get no toast, but the state reset
                        // above still applies.
                        if (!error.contains("websocket is not connect")) {
                            viewModelScope.launch { ToastUtil2.show(AppConfig.appContext, error) }
                        }
                    }

                    override fun onFinish(stringStatus: String?) {
                    }

                    override fun onMessage(msg: String?) {
                        // 服务器回调
                        msg?.let { handleResult(it) }
                    }

                    override fun onVad() {
                    }

                    override fun onVolumeDb(volume: Float) {
                        uiState = uiState.copy(volume = volume)
                    }
                }, object : OralEvaluationStateListener {
                    // Each chunk is written in order on the calling thread.
                    override fun onAudioData(bytes: ShortArray?, i: Int) {
                        // 写入PCM
                        WavCache.savePcmData(pcmOutputStream, bytes, i)
                    }

                    // isRecording stays true from here until WAV conversion in onStopRecord
                    // finishes, which blocks a new start in between.
                    override fun onStartRecord(request: OralEvaluationRequest?) {
                        isRecording = true
                        if (pcmOutputStream != null) {
                            pcmOutputStream!!.close()
                        }
                        // Each recording gets a fresh PCM file, and onAudioData writes into this
                        // stream.
                        pcmOutputStream = WavCache.creatPmcFileByPath(cachePath, "recite.pcm")
                        val audioManager = AppConfig.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        // Transient focus is requested with no listener; onStopRecord abandons it
                        // after the player is built.
                        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    }

                    override fun onStopRecord(request: OralEvaluationRequest?) {
                        // 将 PCM 转换为 WAV
                        viewModelScope.launch {
                            // The stream is closed before conversion so that the PCM file is
                            // complete when the WAV is made from it.
                            withContext(Dispatchers.IO) {
                                WavCache.closeDataOutputStream(pcmOutputStream)
                                WavCache.makePCMFileToWAVFile(cachePath, "recite.pcm")
                            }
                            withContext(Dispatchers.Main) {
                                // The player is rebuilt only after the WAV exists, so it always
                                // points at the latest recording.
                                createPlayer()
                                val audioManager = AppConfig.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                                audioManager.abandonAudioFocus(null)
                            }
                            // This is cleared after both steps, so startEvaluation cannot open a
                            // new PCM stream while the previous one is still being converted.
                            isRecording = false
                        }
                    }
                })
        } else {
            // 停止诵读评测
            oralController?.stopOralEvaluation()
            // Dropping the reference makes the stop call in releaseController do nothing for this
            // run.
            oralController = null
        }
    }

    /**
     * Parses one server message. A non-zero code is ignored, and a missing result ends handling.
     * Partial messages only repaint the text, while finalResult 1 also sets the score and ends the
     * evaluation.
     */
    private fun handleResult(result: String) {
        val msg = resultAdapter.convert(result)
        if (msg.code == 0) {
            // 服务器评测结果
            val data = msg.result ?: return

            if (msg.finalResult == 1) {
                // 最终结果
                // 跳读比例
                val skips = data.words.filter { it.matchTag == 1 }
                // Skipped words (matchTag 1) are divided by the words not skipped. For example, 8
                // words with 4 skipped give 4 / 4 = 1.0. If every word is skipped, the float
                // division by zero gives Infinity, which passes the 0.8 check; with no words it
                // gives NaN, which fails both checks.
                val skipProb = skips.size * 1f / (data.words.size - skips.size)
                viewModelScope.launch {
                    // Only one hint is shown, and a low but non-zero completion takes precedence
                    // over the skip hint.
                    if (data.pronCompletion > 0.0 && data.pronCompletion < 0.8) {
                        ToastUtil2.show(AppConfig.appContext, "好像和文本有些不一样，再读一遍会更完美哦")
                    } else if (skipProb >= 0.8f) {
                        ToastUtil2.show(AppConfig.appContext, "请专注于原文哦")
                    }
                }
                // Clearing before the insertion below means only the final result's words are
                // painted.
                sentenceWords.clear()

                // The score is pronCompletion, except when completion is at least 0.8 and skipProb
                // is at least 0.8, which gives a fixed 0.5. For example, completion 0.9 with
                // skipProb 1.0 scores 0.5, and completion 0.9 with skipProb 0.2 scores 0.9.
                val score = if (data.pronCompletion >= 0.8) {
                    if (skipProb >= 0.8f) 0.5 /* 全篇跳读 */ else {
                        data.pronCompletion
                    }
                } else {
                    data.pronCompletion
                }

                uiState = uiState.copy(isEvaluating = false, score = score)
            }

            // 语音评测子句信息集合
            val words = data.words.filter { it.matchTag != 1 }
            // Skipped words are not stored. If this sentence's words contain every word stored
            // under the previous sentenceId, that earlier entry is removed so its words are not
            // painted twice.
            val lastWords = sentenceWords[data.sentenceId - 1]
            if (lastWords != null && words.containsAll(lastWords)) {
                // 去掉上一句的结果
                sentenceWords.remove(data.sentenceId - 1)
            }
            // A later message for the same sentenceId overwrites the earlier one.
            sentenceWords[data.sentenceId] = words

            val coloredWords = mutableListOf<ColorWord>()
            // mutableMapOf keeps insertion order, so sentences are painted in the order their
            // first message arrived.
            sentenceWords.keys.toList().forEach {
                // Each word is colored by matchTag: 0 and 1 each have their own color, 2 and 3
                // share one, and any other tag gets the default color that buildText uses.
                sentenceWords[it]?.forEach {
                    // 按 matchTag 着色
                    val color = when (it.matchTag) {
                        0 -> 0xFF0FC1A7
                        1 -> 0xFFFFF100
                        2, 3 -> 0xFFF45B63
                        else -> 0xFF1A2B3E
                    }
                    coloredWords.add(ColorWord(it.word, color))
                }
            }

            // 补齐评测结果中没有的文字
            for (i in uiState.recite!!.reciteText.indices) {
                // Walks the passage index by index and inserts a default-colored character
                // wherever the colored list is too short or differs, so positions line up with
                // reciteText. For example, text ABC with returned words [A, C]: at i=1, C differs
                // from B, so B is inserted, giving [A, B, C].
                val char = uiState.recite!!.reciteText[i].toString()
                if (i < coloredWords.size) {
                    if (coloredWords[i].word != char) {
                        // 没有返回的文字
                        coloredWords.add(i, ColorWord(char, 0xFF1A2B3E))
                    }
                } else {
                    // 没有返回的文字
                    coloredWords.add(ColorWord(char, 0xFF1A2B3E))
                }
            }

            // Each word becomes its own styled span.
            val text = buildAnnotatedString {
                coloredWords.forEach {
                    withStyle(SpanStyle(color = Color(it.color), fontSize = 15.sp)) { append(it.word) }
                }
            }
            uiState = uiState.copy(text = text)
        }
    }

    /**
     * Restarts from 0 after the end, then polls position every 30 ms while playback is
     * requested, including while buffering. The loop ends on pause, end, error or release.
     */
    fun startPlaybackTracking() {
        // Does nothing until a player exists, that is, until the first recording has been
        // converted.
        player?.let { exoPlayer ->
            if (exoPlayer.playbackState == Player.STATE_ENDED) {
                exoPlayer.seekTo(0)
            }
            exoPlayer.play()
            // viewModelScope runs on the main dispatcher, so player reads and uiState writes stay
            // on one thread.
            viewModelScope.launch {
                // If play was not requested, no polling starts.
                if (player?.playWhenReady != true) return@launch
                delay(30)
                while (true) {
                    uiState = uiState.copy(
                        position = player?.currentPosition ?: 0,
                        duration = player?.duration ?: 0
                    )
                    // The player field is read again on every pass, so releasePlayer setting it to
                    // null also ends the loop.
                    if (player?.let { it.playWhenReady && it.playbackState != Player.STATE_IDLE } != true) break
                    delay(30)
                }
            }
        }
    }

    /**
     * Requests the passage and an evaluation token together and combines them with zipWith, which
     * emits only when both succeed; either failure goes to onError. The zipper stores the
     * credentials in the companion fields as a side effect and passes the passage response on.
     */
    private fun fetchReciteAndToken() {
        val reciteData = ApiClient.getInstance().createService(CourseApi::class.java)
            .getReciteContent(mapOf("classroomId" to classroomId, "taskDay" to taskDay))
        val tokenRequest = ApiClient.getInstance().createService(CourseApi::class.java)
            .getSOEToken()
        reciteData.zipWith(tokenRequest, { it1, it2 ->
            // 读取评测凭证
            it2.data.let {
                // appid is stored as a string that startEvaluation parses; missing credential
                // fields fall back to empty strings.
                it["appid"]?.let { id -> appId = id.toString() }
                (it["credentials"] as? Map<*, *>)?.let {
                    secretId = it["tmpSecretId"]?.toString() ?: ""
                    secretKey = it["tmpSecretKey"]?.toString() ?: ""
                    soeToken = it["token"]?.toString() ?: ""
                }
            }
            it1
        })
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : ApiCallback<BaseEntity<ReciteData>> {
                override fun onError(error: ApiError?) {
                    ToastUtil2.show(AppConfig.appContext, error?.message)
                }

                override fun onSuccess(item: BaseEntity<ReciteData>?) {
                    item?.let {
                        // Loading the passage also resets the text to its uncolored form.
                        uiState = uiState.copy(recite = it.data, text = buildText(it.data.reciteText))
                    }
                }
            })
    }

    /**
     * Stops and discards the player and resets the evaluation and playback fields, but keeps the
     * loaded passage; recite must be loaded. Setting player to null ends any tracking loop and
     * makes later playback calls do nothing.
     */
    fun releasePlayer() {
        player?.stop()
        player?.release()
        player = null
        uiState = uiState.copy(
            text = buildText(uiState.recite!!.reciteText),
            isEvaluating = false,
            score = -1.0,
            position = 0,
            duration = 0,
            isPlaying = false
        )
    }

    /**
     * Seeking while paused also starts playback through startPlaybackTracking; while already
     * playing, the running loop keeps polling.
     */
    fun seekTo(value: Long) {
        player?.let {
            it.seekTo(value)
            uiState = uiState.copy(position = value, duration = it.duration)
            if (!it.playWhenReady) startPlaybackTracking()
        }
    }

    /**
     * Pausing clears playWhenReady, which ends the polling loop on its next pass.
     */
    fun pausePlayback() {
        player?.pause()
    }

    /**
     * Stops a running evaluation without touching the player.
     */
    fun releaseController() {
        oralController?.stopOralEvaluation()
        oralController = null
        ProgressInfo.reset(AppConfig.appContext)
    }

    /**
     * Releases the SDK controller and the player when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()

        oralController?.release()
        player?.stop()
        player?.release()
    }

    companion object {
        /**
         * Fixed request parameters shared by every evaluation; startEvaluation copies them and
         * adds ref_text.
         */
        private val evaluationParams = mapOf(
            "server_engine_type" to "16k_zh",
            "eval_mode" to 2,
            "text_mode" to 0,
            "score_coeff" to 1.0f,
            "sentence_info_enabled" to 1
        )

        /**
         * Overwritten from the token response's appid, and shared by all instances like the other
         * credential fields.
         */
        var appId = "0000000000"
        private var secretId = ""
        private var secretKey = ""
        private var soeToken = ""

        /**
         * Computed once, when the companion is first used, so AppConfig.appContext must be set by
         * then; recite.pcm and recite.wav both live here.
         */
        val cachePath = "${AppConfig.appContext.filesDir}/recite_audio_cache"
    }

    /**
     * Passes the two constructor arguments through and rejects any other ViewModel class with
     * IllegalArgumentException.
     */
    class ReciteViewModelFactory(private val classroomId: Int, private val taskDay: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ReciteViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ReciteViewModel(classroomId, taskDay) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    init {
        // fetchReciteAndToken is itself asynchronous, so this coroutine only starts the
        // subscription when the ViewModel is created.
        viewModelScope.launch {
            fetchReciteAndToken()
        }
    }
}
