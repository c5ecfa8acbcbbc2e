/*
 * A Gson-mapped, parcelable address node whose children list nests further Address levels and may
 * be null.
 */
package com.ralronex.registration.data

import android.os.Parcelable
import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Stable
@Parcelize
data class Address(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("children") val children: List<Address>?,
) : Parcelable
