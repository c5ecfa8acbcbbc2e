package com.ralronex.invoice.data

import app.endpoint.ApiUrls

/**
 * Download address of the payment proof template, a .docx document (on the server setting when it is set).
 */
val PAYMENT_PROOF_FILE_URL get() = ApiUrls.onServer("https://files.example/invoice/template/zpzm.docx")
