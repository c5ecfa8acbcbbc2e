package com.ralronex.ktfamilybc.moments

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.circle.CircleType
import com.ralronex.ktfamilybc.R
import com.ralronex.ktfamilybc.service.FamilyService
import com.weldemex.kuozhi.KuozhiServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Publishing a moment from the family module: it is posted to the server and shows in the circle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class PublishActivityTest {

    @get:Rule
    val server = KuozhiServer()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPublishedMomentShowsInTheClassCircle() {
        server.signIn("""{"id": 1, "token": "token-user-1"}""")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        FamilyService().openCirclePublishPage(host, 1, -1, -1, 1, "2024-05-01", CircleType.CIRCLE_TYPE_DAYPRAY, null)
        val intent = shadowOf(host).nextStartedActivity
        val publish = Robolectric.buildActivity(PublishActivity::class.java, intent).setup().get()
        publish.findViewById<TextView>(R.id.shareText).text = "今天念家人好"
        publish.findViewById<View>(R.id.publishBtn).performClick()
        KuozhiServer.waitFor { publish.isFinishing }
        assertTrue(publish.isFinishing)

        val circle = FamilyService().getMomentsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, circle).commitNow()
        val root = circle.requireView()
        root.findViewById<View>(R.id.classTab).performClick()
        KuozhiServer.waitFor {
            // lays the pager out, so it makes the class page and binds its rows
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            texts(root).any { it.startsWith("今天念家人好") }
        }
        assertTrue(texts(root).any { it.startsWith("今天念家人好") })
    }
}
