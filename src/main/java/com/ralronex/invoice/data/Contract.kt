package com.ralronex.invoice.data

import com.google.gson.annotations.SerializedName

/**
 * 合同详情（简略）
 */
data class Contract(
    @SerializedName("contractId") var contractId: String, // 合同id
    @SerializedName("crmContractNo") var crmContractNo: String, // crm合同编号
    @SerializedName("payeeMajor") var payeeMajor: String, // 收款方主体
    @SerializedName("invoiceMajor") var invoiceMajor: String, // 开票方
    @SerializedName("classTypeId") val classTypeId: String,
    @SerializedName("classNameCite") var classNameCite: String, // 合同类型
    @SerializedName("registerDate") val registerDate: String, // 签约日期
    @SerializedName("totalMoney") val totalMoney: Float, // 合同金额
    @SerializedName("invoiceMoney") val invoiceMoney: Float, // 已开票金额
    @SerializedName("couldInvoiceMoney") val couldInvoiceMoney: Float, // 剩余可开票金额
    @SerializedName("couldInvoice") var couldInvoice: Int, // 是否可以开票
)
