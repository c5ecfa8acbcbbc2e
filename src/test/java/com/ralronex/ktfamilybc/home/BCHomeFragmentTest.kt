package com.ralronex.ktfamilybc.home

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralronex.ktfamilybc.FamilyHost
import com.weldemex.kuozhi.KuozhiServer
import com.weldemex.kuozhi.cuour.module.course.ui.TextLessonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The family home page: the evaluations from the server, the consultation card only with bookings, a live row opens its lesson. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class BCHomeFragmentTest {

    @get:Rule
    val server = KuozhiServer().withRouter()

    @Test
    fun theEvaluationsFromTheServerShow() {
        val activity = FamilyHost.open(server)
        val fragment = BCHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        KuozhiServer.waitFor { FamilyHost.texts(fragment.requireView()).contains("title 2") }
        val root = fragment.requireView()
        assertTrue(FamilyHost.texts(root).contains("测评列表"))
        assertTrue(FamilyHost.texts(root).any { it.startsWith("最近更新时间：") })
        // the seed's two tests and today's live lesson are listed
        fun rows(module: Int) = root.findViewById<View>(module).findViewById<RecyclerView>(com.ralronex.ktfamilybc.R.id.testRecyclerView).childCount
        assertEquals(2, rows(com.ralronex.ktfamilybc.R.id.testModule))
        assertEquals(1, rows(com.ralronex.ktfamilybc.R.id.todayLiveModule))

        // no consultations booked: their card stays hidden
        assertEquals(View.GONE, root.findViewById<View>(com.ralronex.ktfamilybc.R.id.consultModule).visibility)

        // the live row opens its lesson (the seed's lesson 1, a text lesson)
        root.findViewById<View>(com.ralronex.ktfamilybc.R.id.todayLiveModule).findViewById<RecyclerView>(com.ralronex.ktfamilybc.R.id.testRecyclerView).getChildAt(0).performClick()
        KuozhiServer.waitFor { shadowOf(server.app).peekNextStartedActivity() != null }
        val lesson = shadowOf(server.app).nextStartedActivity
        assertEquals(TextLessonActivity::class.java.name, lesson.component!!.className)
        assertEquals("管理类联考数学第一讲", lesson.getStringExtra("title"))
    }
}
