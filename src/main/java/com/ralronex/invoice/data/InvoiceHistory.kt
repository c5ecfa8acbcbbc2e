/*
 * Holds one invoice history record parsed from JSON with Gson, each property bound to the JSON key
 * named in its @SerializedName annotation.
 */
package com.ralronex.invoice.data

import com.google.gson.annotations.SerializedName

/**
 * hintMessage is read from the "invoiceFailReason" key and is the only nullable property, so it
 * can be null when no failure reason is given.
 */
data class InvoiceHistory(
    @SerializedName("id") var id: String,
    @SerializedName("invoiceContextMsg") var invoiceContextMsg: String,
    @SerializedName("invoiceGroupMsg") val invoiceGroupMsg: String,
    @SerializedName("invoiceType") var invoiceType: Int,
    @SerializedName("invoiceTypeMsg") var invoiceTypeMsg: String,
    @SerializedName("billMoney") val billMoney: Float,
    @SerializedName("isBillMsg") val isBillMsg: String,
    @SerializedName("createdTime") val createdTime: String,
    @SerializedName("cname") val cname: String,
    @SerializedName("couldReInvoice") var couldReInvoice: Int,
    @SerializedName("invoiceFailReason") var hintMessage: String?
)
