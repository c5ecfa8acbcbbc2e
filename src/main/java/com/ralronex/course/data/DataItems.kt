/*
 * Wraps a Gson-parsed list of items together with an optional lastLesson record.
 */
package com.ralronex.course.data

import com.google.gson.annotations.SerializedName

data class DataItems<T>(
    @SerializedName(value = "items") val items : List<T>,
    @SerializedName(value = "lastLesson") val lastLesson: LastLearn?
);
