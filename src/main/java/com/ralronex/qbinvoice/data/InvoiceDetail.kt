/*
 * Gson-mapped invoice record in which each property reads the JSON key named in its
 * @SerializedName. Only invoiceNo, invoicedTime and invoiceUrl are declared nullable.
 */
package com.ralronex.qbinvoice.data

import com.google.gson.annotations.SerializedName

/**
 * orderNumbers is a list, so one invoice can cover several orders. amount is a Float, so
 * fractional sums carry binary rounding.
 */
data class InvoiceDetail(
    @SerializedName("id") var id: String,
    @SerializedName("orderNumbers") var orderNumbers: List<String>,
    @SerializedName("invoiceNo") var invoiceNo: String?,
    @SerializedName("amount") var amount: Float,
    @SerializedName("invoicedTime") var invoicedTime: String?,
    @SerializedName("createdTime") var createdTime: String,
    @SerializedName("status") var status: String,
    @SerializedName("invoiceType") var invoiceType: String,
    @SerializedName("titleName") val titleName: String,
    @SerializedName("content") val content: String,
    @SerializedName("remark") val remark: String,
    @SerializedName("receiverEmail") val receiverEmail: String,
    @SerializedName("invoiceUrl") val invoiceUrl: String?,

)
