/*
 * Models an oral evaluation reply parsed by Gson, holding a code, message, voice id, nested result
 * and the final value; keys absent from the JSON leave the numbers at 0 and the strings null.
 */
package com.ralronex.course.data

import com.google.gson.annotations.SerializedName

data class TAIOralEvaluationResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String? = null,
    @SerializedName("voice_id") val voiceId: String? = null,
    @SerializedName("result") val result: TAIOralEvaluationRet?,
    @SerializedName("final") val finalResult: Int = 0
)
