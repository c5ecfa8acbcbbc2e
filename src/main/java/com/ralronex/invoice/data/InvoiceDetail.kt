/*
 * Holds one invoice record that Gson reads from or writes to JSON, with each property bound by
 * @SerializedName to the JSON key of the same name.
 */
package com.ralronex.invoice.data

import com.google.gson.annotations.SerializedName

/**
 * Only the five String? properties allow a missing or null value, and Gson fills fields by
 * reflection, so an absent key on a non-null property is not rejected at parse time. Only the
 * three Int codes after invoiceGroup are var and can change after parsing. Equality and copy cover
 * all twenty properties, and isBill stays a String rather than a Boolean.
 */
data class InvoiceDetail(

    @SerializedName("invoiceGroup")
    val invoiceGroup:Int,
    @SerializedName("invoiceType")
    var invoiceType: Int,
    @SerializedName("invoiceUpHeadType")
    var invoiceUpHeadType: Int,

    @SerializedName("invoiceContext")
    var invoiceContext: Int,
    @SerializedName("invoiceUpHead")
    val invoiceUpHead: String,
    @SerializedName("dutyParagraph")
    val dutyParagraph: String?,
    @SerializedName("registerAddress")
    val registerAddress: String,
    @SerializedName("registerPhone")
    val registerPhone: String,
    @SerializedName("bankName")
    val bankName: String,
    @SerializedName("bankAccount")
    val bankAccount: String,
    @SerializedName("billMoney")
    val billMoney: Float,
    @SerializedName("invoiceEmail")
    val invoiceEmail: String,
    @SerializedName("invoiceFormat")
    val invoiceFormat: String,
    @SerializedName("invoiceCollectProof")
    val invoiceCollectProof: String?,
    @SerializedName("invoiceDownloadUrl")
    val invoiceDownloadUrl: String?,
    @SerializedName("invoiceImgDownloadUrl")
    val invoiceImgDownloadUrl: String?,
    @SerializedName("createdTime")
    val createdTime: String,
    @SerializedName("isBill")
    val isBill: String,
    @SerializedName("cname")
    val cname: String,
    @SerializedName("invoiceRemark")
    val invoiceRemark: String?
)
