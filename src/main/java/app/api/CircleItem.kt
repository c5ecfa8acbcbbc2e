package app.api

import app.circle.CircleType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 圈子内容信息
 *
 * @property id              圈子ID
 * @property circleType      圈子类型
 *                           [app.circle.CircleType]
 * @property circleContent   圈子内容
 * @property circleTime      圈子发布时间
 * @property commentCount    评论数量
 * @property praiseCount     点赞数量
 * @property praiseStatus    点赞状态，1点赞，0未点赞
 * @property imgList         圈子图片
 * @property courseImg       课程背景图
 * @property courseTitle     课程标题
 * @property turnId          季ID
 * @property classId         班级ID
 * @property targetId        目标ID
 * @property lessonId        课程ID
 * @property learnStatus     学习状态，0为未学习，1为已学习，2为正在学习
 * @property recordStatus    打坐记录状态，0为未提交，1为已提交
 * @property isToday         是否圈子是今天发布的，0表示否，1表示是
 * @property taskDay         圈子天数，比如圈子是当课程第31天学习打坐时发的，则值为 31
 * @property auditArtificialStatus  圈子审核状态
 * @property audioUrl        圈子开示音频地址
 * @property audioLength     圈子开示音频时长
 * @property privacyStatus   圈子隐私设置(1公开，2隐私)
 * @property dictumContent   圈子开示
 *
 */
data class CircleItem(

    @SerializedName("id")
    val id: Int,
    @SerializedName("circleType")
    val circleType: Int,
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("userIcon")
    val userIcon: String,
    @SerializedName("circleContent")
    val circleContent: String,
    @SerializedName("circleTime")
    val circleTime: String,
    @SerializedName("commentCount")
    var commentCount: Int,
    @SerializedName("praiseCount")
    var praiseCount: Int,
    @SerializedName("praiseStatus")
    var praiseStatus: Int,
    @SerializedName("imgList")
    val imgList: List<ImageInfo>,
    @SerializedName("courseImg")
    val courseImg: String,
    @SerializedName("courseTitle")
    val courseTitle: String,
    @SerializedName("turnId")
    val turnId: Int,
    @SerializedName("classId")
    val classId: Int,
    @SerializedName("targetId")
    val targetId: Int,
    @SerializedName("lessonId")
    val lessonId: Int,
    @SerializedName("learnStatus")
    var learnStatus: Int,
    @SerializedName("recordStatus")
    var recordStatus: Int,
    @SerializedName("isToday")
    val isToday: Int,
    @SerializedName("taskDay")
    val taskDay: String,
    @SerializedName("auditArtificialStatus")
    val auditArtificialStatus: Int,
    @SerializedName("audioUrl")
    val audioUrl: String,
    @SerializedName("audioLength")
    val audioLength: String,
    @SerializedName("privacyStatus")
    val privacyStatus: Int,
    @SerializedName("dictumContent")
    val dictumContent: String?

) : Serializable {

    // Two circle types count as meditation: CIRCLE_TYPE_MEDITATION and CIRCLE_TYPE_QUIET_HEART.
    // The counts and statuses are var and can change in place, and the data class equals and
    // hashCode include them, so an item's hash can change after it is stored in a set or map.
    /** The circle lists and the detail page read id under this name. */
    val circleId: Int get() = id

    fun isMeditationType(): Boolean {
        return circleType == CircleType.CIRCLE_TYPE_MEDITATION.value ||
                circleType == CircleType.CIRCLE_TYPE_QUIET_HEART.value
    }

    // These checks compare the raw Int from the server. A circleType code with no CircleType entry
    // fails all three. The checks exclude each other only while the CircleType values stay
    // distinct.
    fun isPsyReciteType(): Boolean {
        return circleType == CircleType.CIRCLE_TYPE_PSY_RECITE.value
    }

    fun isCourseType(): Boolean {
        return circleType == CircleType.CIRCLE_TYPE_COURSE.value
    }
}
