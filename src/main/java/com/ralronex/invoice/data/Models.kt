package com.ralronex.invoice.data

/**
 * Fixed download address of the payment proof template, a .docx document.
 */
val PAYMENT_PROOF_FILE_URL = "https://files.example/invoice/template/zpzm.docx"
