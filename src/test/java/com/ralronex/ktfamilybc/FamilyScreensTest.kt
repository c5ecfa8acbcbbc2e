/*
 * Robolectric tests of the family module's screens, each started the way its callers start it: a
 * static start method, a FamilyService entry point, or a fragment added directly. They run against
 * the server rule built with withRouter. FamilyHost signs in user 1 and supplies an AppCompat
 * host. It also builds the activity that host last started, and lays out a view tree to collect
 * its texts. Each check first polls with KuozhiServer.waitFor until the texts appear, then
 * asserts, printing the collected texts if it fails.
 */
package com.ralronex.ktfamilybc

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.Course
import app.circle.CircleType
import com.ralronex.course.CourseVideoListActivity
import com.ralronex.ktfamilybc.learn.CourseListActivity
import com.ralronex.ktfamilybc.moments.CircleDetailActivity
import com.ralronex.ktfamilybc.moments.CircleListFragment
import com.ralronex.ktfamilybc.moments.LearningCircleActivity
import com.ralronex.ktfamilybc.moments.MineCommentListFragment
import com.ralronex.ktfamilybc.moments.QBPublishActivity
import com.ralronex.ktfamilybc.service.FamilyService
import com.weldemex.kuozhi.KuozhiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The family module's circle and course pages, each opened as its callers open it, over the seed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class FamilyScreensTest {

    @get:Rule
    val server = KuozhiServer().withRouter()

    @Test
    fun theCourseListShowsItsCoursesAndOpensOne() {
        val host = FamilyHost.open(server)
        // Class 7 and course 3 go in. Clicking the row must forward both to the video list as
        // classroomId and courseId.
        CourseListActivity.start(host, 7, listOf(Course(3, "course 3", "", "", 1, 2, 1, 0, 0)), "必修课")
        val page = FamilyHost.next(host, CourseListActivity::class.java)
        // Both the title passed in and the course name must be on screen.
        assertTrue(FamilyHost.texts(page.window.decorView).containsAll(listOf("必修课", "course 3")))
        // The row's holder exists only after layout, which the texts call just above did.
        page.findViewById<RecyclerView>(R.id.courseRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(CourseVideoListActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(7, 3), listOf(intent.getIntExtra("classroomId", 0), intent.getIntExtra("courseId", 0)))
    }

    @Test
    fun theLearningCircleShowsThePostsWithoutItsOwnTitle() {
        val host = FamilyHost.open(server)
        // Built straight from an explicit intent, since this page takes no extras.
        val page = Robolectric.buildActivity(LearningCircleActivity::class.java, Intent(host, LearningCircleActivity::class.java)).setup().get()
        val root = page.window.decorView
        KuozhiServer.waitFor { FamilyHost.texts(root).any { it.contains("circleContent 1") } }
        assertTrue(FamilyHost.texts(root).toString(), FamilyHost.texts(root).any { it.contains("circleContent 1") })
        // On this page the circle's own title view is GONE.
        assertEquals(View.GONE, root.findViewById<View>(R.id.learningCircleTitle).visibility)
    }

    @Test
    fun aPostShowsWithItsComments() {
        val host = FamilyHost.open(server)
        // Starts the detail activity for post 1 through the service, as callers do.
        FamilyService().startCircleDetail(host, 1)
        val page = FamilyHost.next(host, CircleDetailActivity::class.java)
        val root = page.window.decorView
        KuozhiServer.waitFor { FamilyHost.texts(root).containsAll(listOf("commentContent 1", "commentContent 2")) }
        val texts = FamilyHost.texts(root)
        assertTrue(texts.toString(), texts.any { it.contains("circleContent 1") })
        assertTrue(texts.toString(), texts.containsAll(listOf("commentContent 1", "commentContent 2")))
        // its two pictures, in the three-column grid
        assertEquals(2, root.findViewById<RecyclerView>(R.id.inspirationImgRecyclerView).childCount)
    }

    @Test
    fun aPracticeIsPublishedToTheCircle() {
        val host = FamilyHost.open(server)
        // Opens the publish page for a practice with duration 120. The page shows it as "2" in
        // studyTime below, which is 120 divided by 60.
        FamilyService().openCirclePublishPageQb(host, 1, 1, -1, 1, null, CircleType.CIRCLE_TYPE_MEDITATION, 120)
        val page = FamilyHost.next(host, QBPublishActivity::class.java)
        val title = page.findViewById<TextView>(R.id.contentTitle)
        // The title is the seed's name with a fixed suffix appended.
        KuozhiServer.waitFor { title.text == "title 1练习" }
        assertEquals("title 1练习", title.text.toString())
        assertEquals("2", page.findViewById<TextView>(R.id.studyTime).text.toString())
        // The share text is typed by setting it directly.
        page.findViewById<TextView>(R.id.shareText).text = "今天练习了正念"
        val save = page.findViewById<TextView>(R.id.saveBtn)
        save.performClick()
        // The save button's text changes only once the save has finished.
        KuozhiServer.waitFor { save.text == "完成" }
        assertEquals("完成", save.text.toString())
    }

    @Test
    fun myCommentsListOnlyTheSignedInUsersComments() {
        val host = FamilyHost.open(server)
        val fragment = MineCommentListFragment()
        // commitNow attaches the fragment synchronously, so requireView works at once.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        KuozhiServer.waitFor { FamilyHost.texts(fragment.requireView()).contains("commentContent 2") }
        val texts = FamilyHost.texts(fragment.requireView())
        assertTrue(texts.toString(), texts.contains("commentContent 2"))
        // Comment 1 must be left out of this list, since it is not the signed-in user's.
        assertFalse(texts.toString(), texts.contains("commentContent 1"))
    }

    @Test
    fun aCirclePageGivenItsClassBeforeItHasAViewShowsThatClassOnceShown() {
        server.signIn("""{"id": 1, "token": "token-user-1"}""")
        // Only create() runs, so the fragment added next gets no view until the host starts.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = CircleListFragment.newInstance(-1)
        // the host is only created, so the page has no view yet when its class is set (as the
        // learning circle sets it on its second page)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // setClassId is called while the fragment has no view, so it must keep the id until its
        // view exists.
        page.setClassId(1)

        // Starting, resuming and showing the host creates the fragment's view, which then has to
        // show class 1's circle.
        controller.start().resume().visible()
        KuozhiServer.waitFor { FamilyHost.texts(page.requireView()).any { it.contains("circleContent 1") } }
        val texts = FamilyHost.texts(page.requireView())
        assertTrue(texts.toString(), texts.any { it.contains("circleContent 1") })
    }
}
