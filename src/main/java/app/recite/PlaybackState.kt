/*
 * Holds one immutable snapshot of the recitation screen: the loaded passage, evaluation progress,
 * score and volume, and playback position and status.
 */
package app.recite

import androidx.compose.ui.text.AnnotatedString
import com.ralronex.course.data.ReciteData

data class PlaybackState(
    val recite: ReciteData?,
    // 诵读评测文本
    val text: AnnotatedString?,
    // 是否正在诵读评测录音
    val isEvaluating: Boolean,
    // 诵读评测评分
    val score: Double,
    // 诵读评测音量
    val volume: Float,
    // 音频播放进度
    val position: Long,
    val duration: Long,
    // 是否正在播放音频
    val isPlaying: Boolean,
)
