package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 课程
 *
 * @property appStyle
 *      1 学习中心--听课模式：
 *      2 学习中心--经典模式：暂无
 *      3 新直播模式：独立的课程播课
 *      4 新直播模式：一个课程包含正式课和直播课
 *      5 新直播模式：一个课程中只有直播课
 * @property displayTurn 是否显示季，0不显示，1显示
 * @property twoPhaseClassroomId 二期直播ID
 * @property agreeOpen 是否需要上传签订《入学申请单》 0:不需要 1:需要
 */
data class BcClass(

    @SerializedName("id")
    val classId: Int,

    @SerializedName("title")
    val title: String,

    @SerializedName("appStyle")
    val appStyle: Int,

    @SerializedName("turn")
    val turns: List<Turn>?,

    @SerializedName("isDisplayTurn")
    val displayTurn: Int,

    @SerializedName("twoPhaseClassroomId")
    val twoPhaseClassroomId: Int?,

    @SerializedName("agreeOpen")
    val agreeOpen: Int

) : Serializable {

    /**
     * True for every appStyle other than 1, including 2 and any code not listed above.
     */
    fun isOtherStyle(): Boolean {
        return appStyle != 1
    }

    fun isRestricted(): Boolean {
        return false
    }

    /**
     * 是否为直播课课程
     */
    fun isLiveStyle(): Boolean {
        // Exactly the three live modes 3, 4 and 5. Any other code, including unlisted ones, gives
        // false.
        return appStyle == 3 || appStyle == 4 || appStyle == 5
    }

}
