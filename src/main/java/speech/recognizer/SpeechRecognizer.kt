/*
 * Wraps a native speech-recognition engine so callers can run streaming dictation from the
 * microphone and get back the running transcript. The constructor initializes the engine with a
 * JSON config and a callback object. start() checks the permission, prepares the recorder, sends
 * the start parameters and opens a dialog. The engine then drives the recorder through audio-state
 * callbacks and pulls PCM through onNuiNeedAudioData, while result events store each sentence's
 * text by index. Every outcome (interim text, completion or error) reaches the listener through
 * notifyListener, and isRecording decides which engine events are still forwarded.
 */
package speech.recognizer

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui
import java.io.File

class SpeechRecognizer(
    private val context: Context,
    private val appKey: String,
    private val token: String,
    private val listener: RecognizerListener,
) {
    private val nui = NativeNui()
    private var audioRecord: AudioRecord? = null
    /**
     * Sentence text keyed by the index from the engine payload. A later result for the same index
     * overwrites the earlier one, so each sentence keeps its latest text. The map keeps the order
     * in which each index first arrived, and it is cleared on every start.
     */
    private val results = mutableMapOf<Int, String>()
    /**
     * Set only after startDialog succeeds and cleared on error or completion; engine events
     * arriving while it is false are dropped.
     */
    private var isRecording = false

    /**
     * Null when the external cache directory is unavailable. The result of mkdirs is ignored, so
     * the path is returned even if the directory could not be created.
     */
    private val debugPath: String? by lazy {
        context.getExternalCacheDir()?.absolutePath?.run {
            val dir = this + "/aliSpeechDebug"
            val directory = File(dir)
            directory.mkdirs()
            dir
        }
    }

    /**
     * Property initializers run in declaration order, so nui and results already exist here; a
     * non-zero init code is reported to the listener at once, while the constructor is still
     * running.
     */
    init {
        val code = nui.initialize(object : INativeNuiCallback {
            override fun onNuiEventCallback(
                event: Constants.NuiEvent,
                what: Int,
                arg2: Int,
                kws_result: KwsResult?,
                asr_result: AsrResult?
            ) {
                when (event) {
                    Constants.NuiEvent.EVENT_TRANSCRIBER_STARTED -> {
                    }

                    Constants.NuiEvent.EVENT_SENTENCE_END,
                    Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, -> {
                        if (!isRecording) return

                        // allResponse must be present (asr_result!! throws otherwise). For
                        // example, partial "hel" at index 1, then the sentence end "hello." at
                        // index 1, leaves one entry; a later index 2 adds a second.
                        val jsonObject = JSON.parseObject(asr_result!!.allResponse)
                        val payloadJson = jsonObject.getJSONObject("payload")
                        val result = payloadJson.getString("result")
                        val index = payloadJson.getIntValue("index")

                        results[index] = result!!

                        // Code 0 marks an interim update; the listener receives the whole
                        // transcript so far, not just this piece.
                        notifyListener(0, "")
                    }

                    Constants.NuiEvent.EVENT_MIC_ERROR,
                    Constants.NuiEvent.EVENT_ASR_ERROR, -> {
                        if (!isRecording) return

                        // The engine error code arrives in what and is used both as the reported
                        // code and to look up the message.
                        var error = getErrorMessage(what, "start")

                        // 响应错误事件
                        notifyListener(what, error)

                        isRecording = false
                    }

                    // Code 1 is sent only if no error already ended the session, so the listener
                    // is not told twice.
                    Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE -> {
                        if (isRecording) {
                            notifyListener(1, "")
                        }

                        isRecording = false
                    }

                    else -> {}
                }
            }

            // The engine owns the recorder's lifecycle: open starts capture, pause stops it, and
            // close releases it and clears the field so the next start builds a fresh recorder.
            override fun onNuiAudioStateChanged(state: Constants.AudioState) {
                when (state) {
                    Constants.AudioState.STATE_OPEN -> {
                        audioRecord?.startRecording()
                    }

                    Constants.AudioState.STATE_PAUSE -> {
                        audioRecord?.stop()
                    }

                    Constants.AudioState.STATE_CLOSE -> {
                        audioRecord?.release()
                        audioRecord = null
                    }
                }
            }

            override fun onNuiAudioRMSChanged(`val`: Float) {
            }

            override fun onNuiVprEventCallback(event: Constants.NuiVprEvent) {
            }

            // Returns -1 when there is no usable recorder; otherwise it returns whatever
            // AudioRecord.read gives back, which is either the byte count or a negative error
            // code.
            override fun onNuiNeedAudioData(buffer: ByteArray, len: Int): Int {
                if (audioRecord == null) {
                    return -1
                }
                if (audioRecord!!.state != AudioRecord.STATE_INITIALIZED) {
                    return -1
                }
                return audioRecord!!.read(buffer, 0, len)
            }
        }, buildInitConfig(debugPath), logLevel, false)
        if (code != 0) {
            notifyListener(code, getErrorMessage(code, "init"))
        }
    }

    /**
     * Returns an empty string if building the JSON fails. The log file cap is 50*1024*1024 =
     * 52,428,800 bytes; several flags are sent as strings rather than as booleans or numbers.
     */
    private fun buildInitConfig(tempPath: String?): String {
        var config: String = ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put("app_key", appKey)
            jsonObject.put("token", token)
            jsonObject.put("device_id", "deviceid123")
            jsonObject.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1")
            jsonObject.put("save_wav", false.toString())
            jsonObject.put("debug_path", tempPath)
            jsonObject.put("max_log_file_size", 50 * 1024 * 1024)
            jsonObject.put("log_track_level", Constants.LogLevel.toInt(Constants.LogLevel.LOG_LEVEL_NONE).toString())
            jsonObject.put("service_mode", 1.toString())
            config = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return config
    }

    /**
     * The sample rate of 16000 must match FREQUENCY used by the recorder. Intermediate results are
     * what produce the partial-result events handled in the callback. Returns an empty string on
     * failure.
     */
    private fun buildStartParams(): String {
        var dialog_params: String = ""
        try {
            val params = JSONObject()
            val nls_config: JSONObject = JSONObject()
            nls_config.put("enable_intermediate_result", true)
            nls_config.put("enable_punctuation_prediction", true)
            nls_config.put("sample_rate", 16000)
            nls_config.put("sr_format", "pcm")
            nls_config.put("enable_inverse_text_normalization", true)
            params.put("nls_config", nls_config)
            params.put("service_type", 4)
            dialog_params = params.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return dialog_params
    }

    fun release() = nui.release()

    @RequiresPermission
    private fun initAudioRecord() {
        // A null recorder also takes this branch, since null?.state is not STATE_INITIALIZED; an
        // existing, working recorder is reused.
        if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
            // a recorder that could not be set up (the microphone was busy) is made again
            audioRecord?.release()
            var bufferSizeInBytes = AudioRecord.getMinBufferSize(
                FREQUENCY,
                CHANNEL_IN_CONFIG, AUDIO_FORMAT
            )
            // Twice the minimum: if the minimum were 1280 bytes, 2560 would be requested.
            bufferSizeInBytes = 2 * bufferSizeInBytes
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.DEFAULT,
                FREQUENCY, CHANNEL_IN_CONFIG, AUDIO_FORMAT, bufferSizeInBytes
            )
        }
    }

    /**
     * A missing RECORD_AUDIO permission is reported as code -1, and nothing else happens.
     */
    fun start() {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            notifyListener(-1, "没有录音权限")
            return
        }

        // 清除上次输出结果
        results.clear()

        // The recorder must exist before startDialog, because the engine starts it through the
        // STATE_OPEN callback.
        initAudioRecord()

        nui.setParams(buildStartParams())

        var ret = nui.startDialog(
            Constants.VadMode.TYPE_P2T,
            "",
        )
        // On failure isRecording stays false, so later engine events for this attempt are ignored.
        if (ret != 0) {
            notifyListener(ret, getErrorMessage(ret, "init"))
        } else{
            isRecording = true
        }
    }

    /**
     * Asks the engine to end the dialog; the completion event then reports code 1 if the session
     * was still recording.
     */
    fun stop() = nui.stopDialog()

    /**
     * Produces "<code>)," followed by a message. For example, 144003 gives "144003), 错误信息:
     * token过期或无效, 请检查token是否有效." Codes with an empty entry yield only the prefix, and codes not
     * listed get the generic text. status matters only for 240005 and 10000016.
     */
    fun getErrorMessage(what: Int, status: String): String {
        var error = what.toString() + "),"
        when (what) {
            140001 -> error += " 错误信息: 引擎未创建, 请检查是否成功初始化, 详情可查看运行日志."
            140008 -> error += ""
            140011 -> error += " 错误信息: 当前方法调用不符合当前状态, 比如在未初始化情况下调用pause接口."
            140013 -> error += " 错误信息: 当前方法调用不符合当前状态, 比如在未初始化情况下调用pause/release等接口."
            140900 -> error += ""
            140901 -> error += ""
            140903 -> error += ""
            140908 -> error += " 错误信息: 发音人资源无法获得正确采样率, 请检查发音人资源是否正确."
            140910 -> error += " 错误信息: 发音人资源路径无效, 请检查发音人资源文件路径是否正确."
            144002 -> error += " 错误信息: 若发生于语音合成, 可能为传入文本超过16KB. 可升级到最新版本, 具体查看日志确认."
            144003 -> error += " 错误信息: token过期或无效, 请检查token是否有效."
            144004 -> error += " 错误信息: 语音合成超时, 具体查看日志确认."
            144006 -> error += ""
            144103 -> error += " 错误信息: 设置参数无效, 请参考接口文档检查参数是否正确, 也可通过task_id咨询客服."
            144505 -> error += ""
            170008 -> error += " 错误信息: 鉴权成功, 但是存储鉴权信息的文件路径不存在或无权限."
            170806 -> error += ""
            170807 -> error += " 错误信息: SecurityToken过期或无效, 请检查SecurityToken是否有效."
            240002 -> error += " 错误信息: 设置的参数不正确, 比如设置json参数格式不对, 设置的文件无效等."
            240005 -> if (status == "init") {
                error += ""
            } else {
                error += ""
            }

            240008 -> error += " 错误信息: SDK内部核心引擎未成功初始化."
            240011 -> error += ""
            240040 -> error += ""
            240052 -> error += ""
            240063 -> error += " 错误信息: SSL错误，可能为SSL建连失败。比如token无效或者过期，或SSL证书校验失败(可升级到最新版)等等，具体查日志确认."
            240068 -> error += " 错误信息: 403 Forbidden, token无效或者过期."
            240070 -> error += " 错误信息: 鉴权失败, 请查看日志确定具体问题, 特别是关注日志 E/iDST::ErrMgr: errcode=."
            240072 -> error += " 错误信息: 录音文件识别传入的录音文件不存在."
            240073 -> error += " 错误信息: 录音文件识别传入的参数错误, 比如audio_address不存在或file_path不存在或其他参数错误."
            240075 -> error += " 错误信息: 录音文件识别失败，比如账号无权限等."
            999999 -> error += " 错误信息: 库加载失败, 可能是库不支持当前activity, 或库加载时崩溃, 可详细查看日志判断."
            10000016 -> if (status.contains("403 Forbidden")) {
                error += " 错误信息: 流式语音合成未成功连接服务, 请检查设置的账号临时凭证."
            } else if (status.contains("404 Forbidden")) {
                error += " 错误信息: 流式语音合成未成功连接服务, 请检查设置的服务地址URL."
            } else {
                error += " 错误信息: 流式语音合成未成功连接服务, 请检查设置的参数及服务地址."
            }

            40000004 -> error += " 错误信息: 长时间未收到指令或音频."
            40000010 -> error += " 错误信息: 此账号试用期已过, 请开通商用版或检查账号权限."
            41010105 -> error += " 错误信息: 长时间未收到人声，触发静音超时."
            else -> error += " 未知错误信息, 请查看官网错误码和运行日志确认问题."
        }
        return error
    }


    /**
     * Every notification, whether progress, completion or error, goes through onError and carries
     * all stored sentences joined with no separator.
     */
    private fun notifyListener(code: Int, message: String) {
        listener.onError(code, message, results.values.joinToString(prefix = "", postfix = "", separator = ""))
    }

    /**
     * The recorder captures 16 kHz mono 16-bit PCM; logLevel is the engine log level passed to
     * initialize.
     */
    companion object {
        private const val FREQUENCY = 16000
        private const val CHANNEL_IN_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        private val logLevel = Constants.LogLevel.LOG_LEVEL_ERROR
    }
}
