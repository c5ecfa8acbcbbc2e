package app.api

import com.google.gson.annotations.SerializedName

/***
 * 班级的配置
 * */
data class ClassroomStyle(
    @SerializedName("structure")
    val structure: Map<String, Any?>?
) {
    /**
     * studyCenter 配置中是否有 clock
     */
    fun hasStudyCenterClock(): Boolean {
        val studyCenter = structure?.get("studyCenter") ?: return false
        // Any non-map studyCenter value, such as a string, counts as having a clock.
        return if (studyCenter is Map<*, *>) {
            studyCenter["clock"] != null
        } else {
            // studyCenter not null
            true
        }
    }
}
