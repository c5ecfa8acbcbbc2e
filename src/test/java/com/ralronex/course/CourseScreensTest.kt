/*
 * Launches two course activities with ActivityScenario against the server rule and checks that
 * their Compose UI shows the expected text once data arrives. The empty Compose rule attaches to
 * whichever activity the scenario starts. waitForText polls for text between advances of the main
 * looper clock. The qualifiers fix a 360 by 800 dp screen.
 */
package com.ralronex.course

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.weldemex.kuozhi.KuozhiServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The course pages that the class screens start: the video lessons and the day's read-aloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class CourseScreensTest {

    @get:Rule
    val server = KuozhiServer()

    @get:Rule
    val rule = createEmptyComposeRule()

    private var scenario: ActivityScenario<*>? = null

    @After
    fun close() {
        scenario?.close()
    }

    /**
     * Up to 100 rounds. Each round moves the main looper clock 100 ms, waits for Compose to idle,
     * then sleeps 30 ms of real time so work on other threads can post. A missing text therefore
     * fails after at least 3 s of real time.
     */
    private fun waitForText(text: String) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            // Substring matching finds the text inside a longer label.
            if (rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(30)
        }
        throw AssertionError("no text $text")
    }

    @Test
    fun theVideoListShowsTheClassroomsVideoLessonsUnderTheirChapter() {
        // Sign-in comes before launch, so the first load already has the user.
        server.signIn("""{"id": 1, "token": "token-user-1"}""")
        scenario = ActivityScenario.launch<CourseVideoListActivity>(
            Intent(server.app, CourseVideoListActivity::class.java)
                .putExtra("classroomId", 3).putExtra("courseId", 1).putExtra("courseName", "逻辑课")
        )
        waitForText("第一章")
        // the first chapter opens by itself and lists the video lessons only
        waitForText("视频第1讲 论证有效性")
        // A lesson of the other kind from the same chapter must not be listed.
        assertTrue(rule.onAllNodes(hasText("直播第1讲", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theReadAloudPageShowsTheDaysText() {
        server.signIn("""{"id": 1, "token": "token-user-1"}""")
        scenario = ActivityScenario.launch<PsyReciteActivity>(
            Intent(server.app, PsyReciteActivity::class.java)
                .putExtra("classId", 1).putExtra("turnId", 1).putExtra("taskDay", "1")
        )
        // The page's fixed prompt shows first, then the day's text from the server.
        waitForText("邀请你，读出下面的文字")
        waitForText("content 1")
    }
}
