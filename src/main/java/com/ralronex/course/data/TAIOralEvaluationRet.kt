/*
 * Holds one sentence's oral-evaluation result as Gson maps it from capitalized JSON keys, with a
 * per-word list of TAIOralEvaluationWord scores.
 */
package com.ralronex.course.data

import com.google.gson.annotations.SerializedName

/**
 * Only words has no default, so callers must pass it; pronFluency and refTextId default to -1
 * rather than 0.
 */
data class TAIOralEvaluationRet(
    @SerializedName("SentenceId") val sentenceId: Int = 0, // 序号id
    @SerializedName("Words") val words: List<TAIOralEvaluationWord>, // 评估为单词的得分情况
    @SerializedName("PronAccuracy") val pronAccuracy: Double = 0.0, // 该句发音准确度
    @SerializedName("PronFluency") val pronFluency: Double = -1.0, // 该句流利度
    @SerializedName("PronCompletion") val pronCompletion: Double = 0.0, // 该句完整度
    @SerializedName("SuggestedScore") val suggestedScore: Double = 0.0, // 该句总分
    @SerializedName("RefTextId") val refTextId: Int = -1, // 阅读文本序号
    @SerializedName("KeyWordHits") val keywordHits: List<Int>? = null, // keywordhit和unkeywordhits返回的是命中关键词的索引下标
    @SerializedName("UnKeyWordHits") val unKeyWordHits: List<Int>? = null,
)
