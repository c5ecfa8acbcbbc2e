package com.ralronex.listener.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

/**
 * 练习信息
 */
@Stable
data class ExerciseInfo(
    @SerializedName("practiceTime")
    val practiceTime: Int,          // 练课订数

    @SerializedName("totalTime")
    val totalTime: Int,             // 总订数

    @SerializedName("settlementTime")
    val settlementTime: Int,        // 待结算数

    @SerializedName("certificationTime")
    val certificationTime: Int,      // 待认证数

    @SerializedName("practiceList")
    val practiceList: List<ExerciseOrder>
)
