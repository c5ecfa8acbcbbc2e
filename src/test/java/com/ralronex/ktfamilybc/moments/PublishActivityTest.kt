/*
 * Starts the publish page through FamilyService.openCirclePublishPage from a FamilyHost activity.
 * It fills in the share text and taps publish, then waits for PublishActivity to finish. Only
 * after that does it add FamilyService's moments fragment to the same host and look for the text
 * under the class tab. Waiting for the finish first keeps the publish and the circle's loading in
 * sequence.
 */
package com.ralronex.ktfamilybc.moments

import android.app.Application
import android.view.View
import android.widget.TextView
import app.circle.CircleType
import com.ralronex.ktfamilybc.FamilyHost
import com.ralronex.ktfamilybc.R
import com.ralronex.ktfamilybc.service.FamilyService
import com.weldemex.kuozhi.KuozhiServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Publishing a moment from the family module: it is posted to the server and shows in the circle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class PublishActivityTest {

    @get:Rule
    val server = KuozhiServer()

    @Test
    fun aPublishedMomentShowsInTheClassCircle() {
        val host = FamilyHost.open(server)
        FamilyService().openCirclePublishPage(host, 1, -1, -1, 1, "2024-05-01", CircleType.CIRCLE_TYPE_DAYPRAY, null)
        // FamilyHost.next returns the PublishActivity that the call above started.
        val publish = FamilyHost.next(host, PublishActivity::class.java)
        publish.findViewById<TextView>(R.id.shareText).text = "今天念家人好"
        publish.findViewById<View>(R.id.publishBtn).performClick()
        KuozhiServer.waitFor { publish.isFinishing }
        assertTrue(publish.isFinishing)

        val circle = FamilyService().getMomentsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, circle).commitNow()
        val root = circle.requireView()
        // The post is expected under the class tab, so that tab is tapped before waiting.
        // startsWith allows the row to show more text after the post's text.
        root.findViewById<View>(R.id.classTab).performClick()
        KuozhiServer.waitFor { FamilyHost.texts(root).any { it.startsWith("今天念家人好") } }
        assertTrue(FamilyHost.texts(root).any { it.startsWith("今天念家人好") })
    }
}
