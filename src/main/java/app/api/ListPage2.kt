/*
 * Holds one Gson-mapped page of records with its size, current index and a first-page flag, and is
 * Serializable.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ListPage2<T>(
        @SerializedName("records") var records: List<T>,
        @SerializedName("size") var size: Int,
        @SerializedName("current") var current: Int,
        @SerializedName("firstPage") var firstPage: Boolean
):Serializable {

        /**
         * Prints under the name ListPage, not ListPage2, in place of the data-class default.
         */
        override fun toString(): String {
                return "ListPage(records=$records, size=$size, current=$current, firstPage=$firstPage)"
        }
}
