/*
 * Order record that Gson fills from JSON and that @Parcelize makes Parcelable, so it can travel in
 * a Bundle or Intent.
 */
package com.ralronex.qbinvoice.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * availableAmount is a Float, and orderPayTime stays an unparsed String.
 */
@Parcelize
data class Order(
    @SerializedName("orderId") var orderId: String,
    @SerializedName("orderSn") var orderSn: String,
    @SerializedName("productName") var productName: String,
    @SerializedName("availableAmount") val availableAmount: Float,
    @SerializedName("orderPayTime") val orderPayTime: String,
) : Parcelable
