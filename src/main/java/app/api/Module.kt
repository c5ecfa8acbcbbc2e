/*
 * Wraps one named, numbered section and its item list, each field read from JSON by Gson.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class Module<T> (
        @SerializedName("moduleId") val moduleId: Int,
        @SerializedName("moduleName") val moduleName: String,
        @SerializedName("list") val list: List<T>
        )
