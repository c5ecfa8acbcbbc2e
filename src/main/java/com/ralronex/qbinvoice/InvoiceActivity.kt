/*
 * Opens an edge-to-edge Compose screen whose content comes from a shared lambda held in
 * InvoiceActivitySingletons.
 */
package com.ralronex.qbinvoice

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import app.invoice.nav.InvoiceActivitySingletons

class InvoiceActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars.
        enableEdgeToEdge()
        setContent(content = InvoiceActivitySingletons.invoiceLambda)
    }
}
