package app.model3

/**
 * 定义媒体模型。
 * @property mediaId 标识符
 * @property isVideoOn 摄像头状态
 * @property isAudioOn 麦克风状态
 * @property user 用户模型
 */
data class MediaModel(
        val mediaId: String,
        val isVideoOn: Boolean,
        val isAudioOn: Boolean,
        val user: User
)
