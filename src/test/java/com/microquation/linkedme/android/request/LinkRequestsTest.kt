/*
 * Checks how two link requests change the link_prefs preferences depending on how they end. The
 * register-close request reports a denied network permission from the app's INTERNET grant. The
 * test also checks that the stored link params and click id are blanked. The app-list request
 * keeps its queued data when it fails, and removes it and stamps a report time when it succeeds.
 */
package com.microquation.linkedme.android.request

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.microquation.linkedme.android.request.net.ServerResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LinkRequestsTest {

    @Test
    fun requestsUpdateTheLinkSettingsByTheirOutcome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("link_prefs", Context.MODE_PRIVATE)
        // commit writes synchronously, so the values are stored before the request code reads or
        // blanks them.
        fun storeLink() = prefs.edit().putString("link_params", "{\"id\":1}").putString("link_click_id", "c1").commit()

        val close = RegisterCloseRequest(app)
        storeLink()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        assertFalse(close.isNetworkPermissionDenied(app))
        // The link was stored just before the check, so an empty string here, rather than the
        // stored JSON or null, shows that the check with the permission granted blanked
        // link_params.
        assertEquals("", prefs.getString("link_params", null))
        shadowOf(app).denyPermissions(Manifest.permission.INTERNET)
        assertTrue(close.isNetworkPermissionDenied(app))
        storeLink()
        close.onRequestFailed(500, "down")
        // A failure with code 500 blanks the click id as well.
        assertEquals("", prefs.getString("link_click_id", null))

        val appList = AppListRequest(app)
        assertTrue(appList.isNetworkPermissionDenied(app))
        prefs.edit().putString("app_list_data", "[\"a\"]").commit()
        appList.onRequestFailed(500, "down")
        // A failed request leaves app_list_data in place.
        assertTrue(prefs.contains("app_list_data"))
        appList.onRequestSucceeded(ServerResponse("app_list", 200), null)
        assertFalse(prefs.contains("app_list_data"))
        // Success removes the key outright, not just its value, and writes a report time above 0,
        // which is the default for a missing key.
        assertTrue(prefs.getLong("app_list_report_time", 0) > 0)
    }
}
