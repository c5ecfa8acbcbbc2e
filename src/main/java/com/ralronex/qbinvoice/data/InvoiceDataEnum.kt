/*
 * Groups the option lists for invoice content, invoice type and title type, each a list of code
 * and message pairs that default to empty.
 */
package com.ralronex.qbinvoice.data

import com.google.gson.annotations.SerializedName

data class InvoiceDataEnum(
    @SerializedName("invoiceContext")
    val invoiceContext: List<Enum> = emptyList(),
    @SerializedName("invoiceType")
    val invoiceType: List<Enum> = emptyList(),
    @SerializedName("titleType")
    val titleType: List<Enum> = emptyList(),
)
