/*
 * Parses a JSON string into a TAIOralEvaluationResponse with one reused Gson instance.
 */
package com.ralronex.course.data

import com.google.gson.Gson

class SoeResultAdapter {

    private val gson = Gson()

    fun convert(json: String): TAIOralEvaluationResponse {
        // The !! turns a null result from Gson into a NullPointerException.
        val response = gson.fromJson(json, TAIOralEvaluationResponse::class.java)!!
        return response
    }
}
