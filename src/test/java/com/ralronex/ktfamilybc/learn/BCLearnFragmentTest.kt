/*
 * Drives BCLearnFragment in a Robolectric activity against the KuozhiServer rule's seeded data.
 * The first test signs in and waits until the class page and the live container are both up. It
 * then opens the class picker and switches to the second class. The second test hosts the fragment
 * through FamilyHost and counts the rows of the course, test and video modules. The third test
 * checks DraggableLayout's click handling with dragging turned off, with no server involved. Every
 * read of fragment state comes after a waitFor poll on the condition it needs.
 */
package com.ralronex.ktfamilybc.learn

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralronex.ktfamilybc.FamilyHost
import com.ralronex.ktfamilybc.R
import com.ralronex.ktfamilybc.learn.layout.DraggableLayout
import com.weldemex.kuozhi.KuozhiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The family learn tab: the user's classes and today's live come from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class BCLearnFragmentTest {

    @get:Rule
    val server = KuozhiServer()

    @Test
    fun showsTheFirstClassItsPageAndTodaysLive() {
        // The user is signed in before the fragment is added, so it is already set when the
        // fragment starts loading.
        server.signIn("""{"id": 1, "token": "token-user-1"}""")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the fragment's view is inflated, because AppCompat widgets need
        // an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val fragment = BCLearnFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val live = root.findViewById<View>(R.id.todayLiveContainer)
        // Both conditions are needed. currentFragment shows that the class page has been placed,
        // and the visible live container shows that today's live has loaded.
        KuozhiServer.waitFor { fragment.currentFragment != null && live.visibility == View.VISIBLE }

        assertEquals("title 1", root.findViewById<TextView>(R.id.classSelectTv).text.toString())
        assertTrue(fragment.currentFragment is BCClassFragment)
        // the seed's class 1 still asks for its classroom and insurance agreements
        assertEquals(View.VISIBLE, fragment.binding.agreementContainer.visibility)

        // the picker lists both classes; choosing the second shows its page
        root.findViewById<View>(R.id.classSelectTv).performClick()
        // The list is measured and laid out by hand so that the RecyclerView creates view holders;
        // without a layout pass, findViewHolderForAdapterPosition returns null. measure(0, 0) uses
        // UNSPECIFIED specs, and the 1000 by 2000 bounds leave room for both rows.
        val list = fragment.binding.classRecycleView
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        // Position 1 is the second class, so the wait below looks for currentClassId 2.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        KuozhiServer.waitFor { fragment.currentClassId == 2 }
        assertEquals("title 2", root.findViewById<TextView>(R.id.classSelectTv).text.toString())
        assertEquals(View.GONE, fragment.binding.classDialogContainer.visibility)
    }

    @Test
    fun theClassPageListsItsCoursesTestsAndVideos() {
        val fragment = BCLearnFragment()
        FamilyHost.open(server).supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        fun list(module: Int, list: Int) = root.findViewById<View>(module)?.findViewById<RecyclerView>(list)
        // the test module is filled after the video module
        KuozhiServer.waitFor { list(R.id.testModule, R.id.testRecyclerView)?.adapter != null }
        FamilyHost.texts(root)

        // The three modules use different RecyclerView ids (recyclerView, testRecyclerView and
        // videoRecyclerView), so list() takes both the module id and the list id.
        assertEquals(1, list(R.id.courseModule, R.id.recyclerView)!!.childCount)
        assertEquals(1, list(R.id.testModule, R.id.testRecyclerView)!!.childCount)
        assertEquals(1, list(R.id.videoModule, R.id.videoRecyclerView)!!.childCount)
    }

    @Test
    fun aTapOnTheLiveBoxWithDraggingOffClicksOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val box = DraggableLayout(activity)
        activity.setContentView(box)
        // With dragging off, a DOWN and an UP at the same point count as a plain tap and must give
        // exactly one click.
        box.dragEnabled = false
        var clicks = 0
        box.setOnClickListener { clicks++ }

        val time = SystemClock.uptimeMillis()
        // Both events share one downTime. The UP comes 50 ms later at the same point (1, 1), well
        // below the long-press timeout.
        box.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        box.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // View's own touch handling posts the click instead of running it inline, so the looper is
        // idled before the clicks are counted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, clicks)
    }
}
