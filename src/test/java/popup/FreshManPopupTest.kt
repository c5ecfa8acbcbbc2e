/*
 * Tests for FreshManPopup, a home start-up ActivityStep run on a WujiaDialogHost activity. Its
 * next step is replaced by one that only counts runs, so each test can see whether the step handed
 * on. The welcome dialog is looked up by its class's simple name used as the fragment tag.
 */
package popup

import activityflow.ActivityStep
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.pickmedia.AppConfig
import app.util.PrefKeys
import app.util.SearchHistoryPrefs
import app.util.UserSession
import com.ralronex.wujiaxinli.WujiaDialogHost
import com.ralronex.wujiaxinli.module.dialog.FreshManDialog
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

/** The home start-up step that welcomes a new user: the dialog once, otherwise on to the next step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FreshManPopupTest {

    /**
     * Each test gets its own host activity, because JUnit creates a new instance for every test.
     */
    private val host = WujiaDialogHost()
    private var nextRuns = 0

    /**
     * Every call builds a new popup whose next step counts its runs in nextRuns.
     */
    private fun step() = FreshManPopup(host.activity, host.activity.lifecycle).also {
        it.next = object : ActivityStep(host.activity, host.activity.lifecycle) {
            override fun execute() { nextRuns++ }
        }
    }

    private fun dialog() = host.activity.supportFragmentManager.findFragmentByTag(FreshManDialog::class.java.simpleName)

    @Before
    fun startApp() {
        // AppConfig is set up before each test so that the step runs with the default
        // configuration.
        AppConfig.initDefault(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun signOut() {
        // UserSession.token is shared state, so it is cleared to keep a signed-in user out of
        // later tests.
        UserSession.token = null
    }

    @Test
    fun aNewUserGetsTheWelcomeOnce() {
        // Without a token and without the stored login flag, the user counts as new.
        UserSession.token = null
        val step = step()
        step.execute()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(dialog())
        assertEquals(0, nextRuns)
    }

    @Test
    fun aUserWhoSignedInBeforeGoesStraightOn() {
        UserSession.token = null
        // Setting loginFlag to true in the new prefs file marks the user as having signed in
        // before, so the step skips the dialog and runs next exactly once.
        SearchHistoryPrefs.getInstance(host.activity).openPrefs(SearchHistoryPrefs.prefNameNew)
            .putBoolean2(PrefKeys.loginFlag, true)
        step().execute()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())
        assertEquals(1, nextRuns)
    }
}
