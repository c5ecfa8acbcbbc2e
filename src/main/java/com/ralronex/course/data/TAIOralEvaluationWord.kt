/*
 * Holds one evaluated word's timing and scores as Gson reads them, with equality narrowed so two
 * records with the same start time, word and match tag compare equal even when scores or end time
 * differ.
 */
package com.ralronex.course.data

import com.google.gson.annotations.SerializedName

data class TAIOralEvaluationWord(
    @SerializedName("MemBeginTime") val beginTime: Int = 0, // 单词开始时间
    @SerializedName("MemEndTime") val endTime: Int = 0, // 单词结束时间
    @SerializedName("PronAccuracy") val pronAccuracy: Double = 0.0, // 该单词准确度
    @SerializedName("PronFluency") val pronFluency: Double = 0.0, // 该单词流利度
    @SerializedName("Word") val word: String = "", // 发音单词
    @SerializedName("MatchTag") val matchTag: Int = 0, // 单词错误属性
) {
    // 只比较开始时间、单词和匹配标记
    override fun equals(other: Any?): Boolean {
        when (other) {
            // A null argument falls to the inherited identity check, which returns false.
            null -> return super.equals(other)
            is TAIOralEvaluationWord -> return beginTime == other.beginTime && word == other.word && matchTag == other.matchTag
            else -> return super.equals(other)
        }
    }

    // 与 equals 一致：只使用开始时间、单词和匹配标记
    override fun hashCode(): Int {
        // Folds the same three fields with multiplier 31, so words equal by equals share a hash in
        // sets and maps.
        var result = beginTime
        result = 31 * result + word.hashCode()
        result = 31 * result + matchTag
        return result
    }
}
