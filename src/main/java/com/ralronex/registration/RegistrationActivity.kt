/*
 * Opens a Compose screen whose destination travels in the "route" extra: start() stores the
 * MyAddress page name there, and onCreate reads it back and passes it to CredentialsApp.
 */
package com.ralronex.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import registration.nav.CredentialsApp
import app.ui.empty.AddressPage

class RegistrationActivity : ComponentActivity() {
    companion object {
        fun start(context: Context) {
            val intent =
                Intent(context, RegistrationActivity::class.java)
            intent.putExtra("route", AddressPage.MyAddress.name)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // getStringExtra returns null when the extra is missing, as when launched without start(),
        // and that null is passed on unchanged.
        val route = intent.getStringExtra("route")
        setContent {
            CredentialsApp(route)
        }
    }
}
