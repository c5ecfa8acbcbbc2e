/*
 * Registers a push handler through PermissionChecks that collects tokens in a list. It then starts
 * SYGTIntentService with a device-token event intent through Robolectric's service controller.
 * Finally it checks that exactly that one token reached the handler.
 */
package com.ralronex.libgt

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.igexin.sdk.GTIntentService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tq.PermissionChecks

/** The push SDK's intent service hands a device token to the handler that the application registers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SYGTIntentServiceTest {

    @Test
    fun aDeviceTokenReachesThePushHandler() {
        val tokens = mutableListOf<String>()
        PermissionChecks.registerPushHandler(ApplicationProvider.getApplicationContext()) { tokens += it }
        // The event uses GTIntentService's own extra and event constants, and carries the token
        // under the "token" key.
        val event = Intent()
            .putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_DEVICE_TOKEN)
            .putExtra("token", "vendor-token-1")

        // startCommand(0, 1) passes no flags and start id 1, and the token list is checked right
        // after it returns.
        Robolectric.buildService(SYGTIntentService::class.java, event).create().startCommand(0, 1)

        assertEquals(listOf("vendor-token-1"), tokens)
    }
}
