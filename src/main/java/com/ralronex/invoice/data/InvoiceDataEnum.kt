/*
 * Bundles three Gson-mapped lists of Enum code-message options for invoices.
 */
package com.ralronex.invoice.data

import com.google.gson.annotations.SerializedName

/**
 * Every list defaults to empty when the object is built without arguments.
 */
data class InvoiceDataEnum(
    @SerializedName("invoiceContext") val invoiceContext: List<Enum> = listOf(), // 发票内容list
    @SerializedName("invoiceGroup") val invoiceGroup: List<Enum> = listOf(), // 发票组织list
    @SerializedName("invoiceTitleType") val invoiceTitleType: List<Enum> = listOf() // 发票抬头type枚举
)
