/*
 * Turns invoice status codes into a display label and colour through one private lookup table.
 */
package com.ralronex.qbinvoice.data

import androidx.compose.ui.graphics.Color

private val statusMap = mapOf(
    "FAILED" to ("开票失败" to Color(0xFFF45B63)),
    "INVOICED" to ("已开票" to Color(0xFF0FC1A7)),
    "WAIT_INVOICE" to ("开票中" to Color(0xFFFDD34B)),
)

/**
 * A status missing from statusMap gets the same colour as WAIT_INVOICE, while getStatusText
 * returns an empty string for it.
 */
fun getStatusColor(status: String): Color =
    statusMap[status]?.second ?: Color(0xFFFDD34B)

fun getStatusText(status: String): String =
    statusMap[status]?.first ?: ""
