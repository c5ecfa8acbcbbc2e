package com.ralronex.ktfamilybc.home

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.weldemex.kuozhi.KuozhiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The family home page: the evaluations from the server, the consultation card only with bookings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class BCHomeFragmentTest {

    @get:Rule
    val server = KuozhiServer()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theEvaluationsFromTheServerShow() {
        server.signIn("""{"id": 1, "token": "token-user-1"}""")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val fragment = BCHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        KuozhiServer.waitFor { texts(fragment.requireView()).contains("title 2") }
        val root = fragment.requireView()
        assertTrue(texts(root).contains("测评列表"))
        assertTrue(texts(root).any { it.startsWith("最近更新时间：") })

        // no consultations booked: their card stays hidden
        assertEquals(View.GONE, root.findViewById<View>(com.ralronex.ktfamilybc.R.id.consultModule).visibility)
    }
}
