package app.api

import com.google.gson.annotations.SerializedName

/**
 * showReport holds a code, 1 or 2 as its note says. target_id and classroomId keep the server's
 * key names.
 */
data class HomeTest(
    @SerializedName("target_id")
    var target_id: Int, //试卷id
    @SerializedName("classroomId")
    var classroomId: Int, //课程id
    @SerializedName("coverimg")
    var coverimg: String, //试卷封面图片
    @SerializedName("title")
    var title: String, //试卷名称
    @SerializedName("subheading")
    var subheading: String, //试卷标题
    @SerializedName("showReport")
    var showReport: Int, //1-可见和家长沟通，2-显示结果待修复
    @SerializedName("resultId")
    var resultId: Int
) {
    /** The home adapter reads coverimg under this name. */
    val coverImage: String get() = coverimg

    /** How often the test was finished; checkGotoStudy asks that each home test has been. */
    @SerializedName("finishCount")
    var finishCount: Int = 0
}
