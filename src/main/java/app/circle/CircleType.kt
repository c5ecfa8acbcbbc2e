package app.circle

/**
 * The kind of a learning-circle post, which is also the kind of the daily task it checks in:
 * code is the number the server sends as circleType / taskType and receives back on publish;
 * title is shown beside the post, topicName is the topic line of the publish page. Trainable
 * tasks (the audio practices) may be opened again after they are done.
 */
enum class CircleType(
    val code: Int,
    val title: String,
    val topicName: String,
    val isTrainable: Boolean = false
) {
    CIRCLE_TYPE_OTHER(0, "", ""),
    CIRCLE_TYPE_MEDITATION(1, "正念练习", "#正念练习打卡", true),
    CIRCLE_TYPE_COURSE(2, "课程学习", "#课程学习心得"),
    CIRCLE_TYPE_DAYPRAY(3, "每日祈愿", "#每日祈愿打卡"),
    CIRCLE_TYPE_SMILE(4, "微笑打卡", "#微笑打卡"),
    CIRCLE_TYPE_AWARE_DIARY(5, "觉察日记", "#觉察日记"),
    CIRCLE_TYPE_QUIET_HEART(6, "静心练习", "#静心练习打卡", true),
    CIRCLE_TYPE_PSY_RECITE(7, "心理背诵", "#心理背诵打卡"),
    CIRCLE_TYPE_AI_AWARE_DIARY(8, "AI觉察日记", "#AI觉察日记"),
    CIRCLE_TYPE_WEEK_REPORT(9, "学习周报", "#学习周报");

    /** The same number as [code], under the names its callers read it by. */
    val value: Int get() = code
    val type: Int get() = code
    val typeValue: Int get() = code

    companion object {
        /** The type with this code; an unknown code gives [CIRCLE_TYPE_OTHER]. */
        @JvmStatic
        fun fromCode(code: Int): CircleType = entries.firstOrNull { it.code == code } ?: CIRCLE_TYPE_OTHER

        @JvmStatic
        fun fromType(type: Int): CircleType = fromCode(type)

        @JvmStatic
        fun fromValue(value: Int): CircleType = fromCode(value)
    }
}
