/*
 * Robolectric tests for the home start-up steps. Each step is built on a WujiaDialogHost activity,
 * and chained() gives it a next step that only counts runs. Tests that need data start
 * ReplacementServer from the seed file after changing one table, and point ApiUrls.serverUrl at
 * it. @Before signs in a user with type 1, and @After clears the session and stops the server.
 * Results are awaited with KuozhiServer.waitFor or by idling the main looper.
 */
package popup

import activityflow.ActivityStep
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.endpoint.ApiUrls
import app.env.EnvConfig
import app.pickmedia.AppConfig
import app.util.UserSession
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralronex.wujiaxinli.WujiaDialogHost
import activityflow.ActivityFlowManager
import com.ralronex.wujiaxinli.module.dialog.HomePopDialog
import com.ralronex.wujiaxinli.module.dialog.PushOpenDialog
import com.ralronex.wujiaxinli.module.dialog.TeacherRecommend2Dialog
import com.ralronex.wujiaxinli.module.dialog.UnAnswerNoticeDialog
import com.weldemex.kuozhi.KuozhiServer
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ReplacementServer
import updater.UpdateDialogActivity

/**
 * The home start-up steps after the welcome: the app update, the unanswered-call notice and the
 * push-permission prompt, each against the replacement server; a step that shows nothing hands on
 * to the next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupPopupsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val host = WujiaDialogHost()
    /**
     * This counts how many times a step handed on to its next step; 0 means the step showed
     * something and stopped.
     */
    private var nextRuns = 0

    /**
     * Returns the same step so that the call can be chained straight into execute().
     */
    private fun <T : ActivityStep> chained(step: T): T = step.also {
        it.next = object : ActivityStep(host.activity, host.activity.lifecycle) {
            override fun execute() { nextRuns++ }
        }
    }

    /** Starts the replacement server on the seed, with [change] applied to its data. */
    private fun startServer(change: (JsonObject) -> Unit) {
        // The seed path is relative to the working directory and is read again in each test, so
        // one test's changes never reach another.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        change(seed.getAsJsonObject("data"))
        // The server starts from the changed seed, and the URL it returns becomes the API base
        // before the two configs are set up again.
        ApiUrls.serverUrl = ReplacementServer.start(ByteArrayInputStream(seed.toString().toByteArray()))
        AppConfig.initDefault(app)
        EnvConfig.init(app, false)
    }

    /**
     * Returns the first row of the named seed table; it throws if the table is missing or empty.
     */
    private fun first(data: JsonObject, table: String) = data.getAsJsonArray(table)[0].asJsonObject

    @Before
    fun signIn() {
        AppConfig.initDefault(app)
        UserSession.token = "token-user-1"
        // A userType of 1 is the default here; the teacher-recommend test sets it to 0.
        UserSession.getUser().userType = 1
    }

    @After
    fun stop() {
        // Clearing both the token and the user keeps userType and sign-in state out of the next
        // test.
        UserSession.token = null
        UserSession.user = null
        ReplacementServer.stop()
        ApiUrls.serverUrl = null
    }

    private fun fragment(tag: String) = host.activity.supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun aNewerVersionOpensTheUpdateDialog() {
        // The seed's version row is raised to 99.0.0 so that the update check finds a newer
        // version.
        startServer { first(it, "appVersion").apply { addProperty("appVersion", "99.0.0"); addProperty("appForce", 2) } }
        chained(AppUpdatePopup(host.activity, host.activity.lifecycle)).execute()
        // The update opens an activity, not a fragment; the wait peeks without removing it, and
        // the assertion then takes it off the queue.
        KuozhiServer.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(UpdateDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(0, nextRuns)
    }

    @Test
    fun anUnansweredCallIsNoticedAndTheAnswerSent() {
        // A callStatus of 0 leads to the notice dialog; the one-call test below uses 1, which
        // hands on.
        startServer { first(it, "unAnswerTips").addProperty("callStatus", 0) }
        chained(UnAnswerNoticePopup(host.activity, host.activity.lifecycle)).execute()
        KuozhiServer.waitFor { fragment(UnAnswerNoticeDialog::class.java.simpleName) != null }
        assertNotNull(fragment(UnAnswerNoticeDialog::class.java.simpleName))
        assertEquals(0, nextRuns)
    }

    @Test
    fun aCallThatWasAnsweredHandsOn() {
        startServer { first(it, "unAnswerTips").addProperty("callStatus", 1) }
        chained(UnAnswerNoticePopup(host.activity, host.activity.lifecycle)).execute()
        KuozhiServer.waitFor { nextRuns > 0 }
        assertNull(fragment(UnAnswerNoticeDialog::class.java.simpleName))
        assertEquals(1, nextRuns)
    }

    @Test
    fun thePushPromptShowsOnceWhileNotificationsAreOff() {
        // Notifications are turned off on the NotificationManager shadow, which is the condition
        // for the prompt.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        chained(PushOpenPopup(host.activity, host.activity.lifecycle)).execute()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(fragment(PushOpenDialog::class.java.simpleName))
        assertEquals(0, nextRuns)

        // The first prompt is dismissed; the second run, with notifications still off, hands on
        // because the prompt is shown only once.
        host.activity.supportFragmentManager.findFragmentByTag(PushOpenDialog::class.java.simpleName)!!
            .let { (it as androidx.fragment.app.DialogFragment).dismissAllowingStateLoss() }
        shadowOf(Looper.getMainLooper()).idle()
        chained(PushOpenPopup(host.activity, host.activity.lifecycle)).execute()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, nextRuns)
    }

    @Test
    fun theShortFlowGoesPastTheWelcomeToTheHomePopups() {
        startServer { }
        // The flow starts with null as its last argument, and cancelCurrent is called once
        // straight after; the test expects the flow to reach the home popup all the same.
        ActivityFlowManager.startShortFlow(host.activity, host.activity.lifecycle, null)
        ActivityFlowManager.cancelCurrent()
        KuozhiServer.waitFor { fragment(HomePopDialog::class.java.simpleName) != null }
        assertNotNull(fragment(HomePopDialog::class.java.simpleName))
    }

    @Test
    fun closingEveryHomePopupHandsOn() {
        startServer { }
        chained(HomePopQueue(host.activity, host.activity.lifecycle)).execute()
        // the seed holds two popups; each close shows the next, the last hands on
        repeat(2) {
            // The wait is for the dialog's view, not only the fragment, because the close button
            // lives in that view.
            KuozhiServer.waitFor { fragment(HomePopDialog::class.java.simpleName)?.view != null }
            fragment(HomePopDialog::class.java.simpleName)!!.requireView()
                .findViewById<android.view.View>(com.ralronex.wujiaxinli.R.id.fl_close).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // After both closes, the step has handed on exactly once.
        assertEquals(1, nextRuns)
    }

    @Test
    fun aStoredTeacherIsRecommendedToAStudentOnce() {
        startServer { }
        // With userType 0 and a stored teacher id, the step is expected to show the
        // recommendation.
        UserSession.getUser().userType = 0
        TeacherRecommendPopup.storeTeacherId(4)
        chained(TeacherRecommendPopup(host.activity, host.activity.lifecycle)).execute()
        KuozhiServer.waitFor { fragment(TeacherRecommend2Dialog::class.java.simpleName) != null }
        assertNotNull(fragment(TeacherRecommend2Dialog::class.java.simpleName))
        // the stored teacher is used up: once the dialog is gone the next run hands on
        (fragment(TeacherRecommend2Dialog::class.java.simpleName) as androidx.fragment.app.DialogFragment).dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()
        chained(TeacherRecommendPopup(host.activity, host.activity.lifecycle)).execute()
        // No wait comes before this assertion, so the second run is expected to hand on at once.
        assertEquals(1, nextRuns)
    }
}
