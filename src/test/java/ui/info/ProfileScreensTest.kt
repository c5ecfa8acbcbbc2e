/*
 * Drives the ui.info profile screens under Robolectric against the rule's server. Each test saves
 * a login in UserSession, builds a ProfileViewModel, renders a screen and acts on it. It then
 * reads the stored user back through ListenerApi, so the check covers what the server kept, not
 * only what the screen shows. Loads and saves finish asynchronously, so waitForText pumps the main
 * looper and Compose until an expected text appears. Editors are hosted as a second destination
 * above a placeholder page, so a successful save shows up as a return to that page.
 */
package ui.info

import android.app.Application
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.network.NetworkManager
import app.util.UserSession
import com.ralronex.listener.data.User
import com.ralronex.listener.data.api.ListenerApi
import com.weldemex.kuozhi.KuozhiServer
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.components.LocalNavController

/** The profile: the basic info with its avatar upload, and the nickname, autograph and introduction editors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class ProfileScreensTest {

    /**
     * Compose test rule: every test sets its content through it and finds semantics nodes with it.
     */
    @get:Rule
    val rule = createComposeRule()

    /**
     * Server rule with its router enabled; its app is the Application the session is saved to and
     * cleared from, and whose started activities the first test inspects.
     */
    @get:Rule
    val server = KuozhiServer().withRouter()

    /**
     * Runs after each test so the login saved by signedInViewModel does not carry over into the
     * next test.
     */
    @After
    fun signOut() = UserSession.clearUserData(server.app)

    /**
     * Saves the login before constructing the view model, so anything the view model reads from
     * the session at creation already sees user 1 and its token.
     */
    private fun signedInViewModel(): ProfileViewModel {
        UserSession.saveLogin(1, "token-user-1")
        return ProfileViewModel()
    }

    /**
     * Asks the server directly for the current user, bypassing the view model; blockingFirst waits
     * for the first emission, so the result reflects what was persisted.
     */
    private fun serverUser(): User = NetworkManager.getInstance().createService(ListenerApi::class.java)
        .getUserInfo(mapOf("auditPage" to 1)).blockingFirst().data

    /**
     * Polls up to 100 rounds, each advancing the main looper by 100 ms of fake time and letting
     * Compose settle, and returns as soon as any node contains the text as a substring. It never
     * fails by itself: if the text never shows, it returns after about 3 s of real sleeping (100 ×
     * 30 ms) and the following assertion reports the failure.
     */
    private fun waitForText(text: String) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            if (rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()) return
            // The real sleep gives work running off the main looper, such as network calls, time
            // to finish before the next round.
            Thread.sleep(30)
        }
    }

    /** Opens the editor over a profile page, as the profile graph does, so a save can leave it. */
    private fun openEditor(editor: @Composable () -> Unit) {
        // A fresh controller hosts both destinations and is the one provided through
        // LocalNavController.
        rule.setContent {
            val nav = rememberNavController()
            CompositionLocalProvider(LocalNavController provides nav) {
                NavHost(nav, "profile") {
                    composable("profile") { Text("资料页") }
                    composable("editor") { editor() }
                }
                // Navigating once on first composition puts the editor above "profile", so the
                // back stack has a page to return to; 资料页 reappearing later means the editor was
                // left.
                LaunchedEffect(Unit) { nav.navigate("editor") }
            }
        }
        rule.waitForIdle()
    }

    /**
     * Renders BasicInfoScreen alone with a throwaway nav controller; the nickname callback
     * defaults to doing nothing for tests that don't check it.
     */
    private fun showBasicInfo(viewModel: ProfileViewModel, navToEditNickname: (String) -> Unit = {}) =
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                BasicInfoScreen(viewModel, navToEditNickname)
            }
        }

    @Test
    fun theBasicInfoShowsTheServersProfileAndOpensTheNicknameEditorAndTheSpecification() {
        val viewModel = signedInViewModel()
        val opened = mutableListOf<String>()
        showBasicInfo(viewModel) { opened += it }
        // The screen loads the profile itself, so 学员一 appearing shows the server's nickname has
        // arrived.
        waitForText("学员一")

        rule.onNodeWithText("学员一").performClick()
        // Tapping the nickname hands the current nickname to the callback exactly once.
        assertEquals(listOf("学员一"), opened)

        // 查看规范 opens the behaviour specification page
        rule.onNodeWithText("查看规范").performClick()
        // Idling the main looper lets the click's activity start be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(server.app).nextStartedActivity
        assertTrue(page.getStringExtra("url")!!.endsWith("/cashback/agreementBehaviorSpecification?hasRead=1"))
        // The address is also fetched, to check that the page it serves is the specification.
        assertTrue(java.net.URL(page.getStringExtra("url")).readText().contains("<h1>倾听师行为规范</h1>"))
    }

    @Test
    fun theInformationPageSavesAPickedSexAndOpensTheSignatureEditor() {
        val viewModel = signedInViewModel()
        val opened = mutableListOf<String>()
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                // The second callback collects what the signature editor is opened with; the third
                // is not exercised here.
                NormalInfoScreen(viewModel, { opened += it }, {})
            }
        }
        // The server's autograph showing means the profile has loaded.
        waitForText("userAutograph 1")

        rule.onNodeWithText("性别").performClick()
        // Tapping 性别 opens a picker, whose options must appear before one can be tapped.
        waitForText("男")
        rule.onNodeWithText("男").performClick()
        // Polls the server rather than the screen, because the save is answered asynchronously; 男
        // is expected to be stored as 0.
        for (i in 0 until 100) {
            if (serverUser().userSex == 0) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
        }
        assertEquals(0, serverUser().userSex)

        rule.onNodeWithText("个性签名").performClick()
        // The editor callback receives an empty string, even though the page shows an autograph.
        assertEquals(listOf(""), opened)
    }

    @Test
    fun aNewAvatarIsUploadedToTheBucketAndSaved() {
        val viewModel = signedInViewModel()
        showBasicInfo(viewModel)
        waitForText("学员一")
        // Four known bytes are written into the app cache so the upload can be compared byte for
        // byte afterwards.
        val picture = File(server.app.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        viewModel.uploadAvatar(picture)
        waitForText("提交成功")

        // The same address must appear in three places: the server's user, the view model's state
        // and the session's cached user.
        val url = serverUser().userIcon
        assertEquals(url, viewModel.userInfo.value.userIcon)
        assertEquals(url, UserSession.getUser().userIcon)
        // Reading the address back must yield the written bytes, which shows it points at the
        // uploaded file.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), URL(url).readBytes())
    }

    @Test
    fun aNewNicknameIsSavedAndTheEditorCloses() {
        val viewModel = signedInViewModel()
        openEditor { NicknameEditScreen("学员一", viewModel) }

        rule.onNode(hasSetTextAction()).performTextReplacement("新 昵称")
        rule.onNodeWithText("保存").performClick()
        // 资料页 appears only once the editor has left the top of the back stack.
        waitForText("资料页")

        rule.onNodeWithText("资料页").assertExists()
        // spaces are dropped as they are typed
        assertEquals("新昵称", serverUser().userNickname)
        assertEquals("新昵称", UserSession.getUser().userNickname)
    }

    @Test
    fun aFailedSaveShowsTheServersMessageAndStays() {
        val viewModel = signedInViewModel()
        openEditor { NicknameEditScreen("学员一", viewModel) }
        // the session has ended on the server's side: the save is refused
        UserSession.setToken("token-gone")

        rule.onNode(hasSetTextAction()).performTextReplacement("新昵称")
        rule.onNodeWithText("保存").performClick()
        // The save is tried with the replaced token, and the server's refusal text 请先登录 is what is
        // shown.
        waitForText("请先登录")

        rule.onNodeWithText("请先登录").assertExists()
        // The editor's own length note still being present shows it stayed open instead of
        // navigating back.
        rule.onNodeWithText("10个字符，支持中英文、数字").assertExists()
    }

    @Test
    fun anAutographUnderEightCharactersIsRefusedALongerOneSaved() {
        val viewModel = signedInViewModel()
        openEditor { AutographEditScreen("", viewModel) }

        // 太短的签名 has five characters, below the eight-character minimum, so the save is refused
        // with a toast.
        rule.onNode(hasSetTextAction()).performTextReplacement("太短的签名")
        rule.onNodeWithText("保存").performClick()
        // Idling lets the toast be posted before latestToast reads it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("个性签名不能少于8个字符", KuozhiServer.latestToast())
        // The server still holds the original autograph, so the refused save sent nothing that
        // changed it.
        assertEquals("userAutograph 1", serverUser().userAutograph)

        // 每一段故事都值得被倾听 has eleven characters, above the minimum, so this save goes through and the
        // editor closes.
        rule.onNode(hasSetTextAction()).performTextReplacement("每一段故事都值得被倾听")
        rule.onNodeWithText("保存").performClick()
        waitForText("资料页")

        assertEquals("每一段故事都值得被倾听", serverUser().userAutograph)
    }

    @Test
    fun theFourIntroductionFieldsAreSavedTogether() {
        val viewModel = signedInViewModel()
        openEditor { IntroductionEditScreen(viewModel) }

        // The four fields are addressed by their order on screen: introduction, expertise,
        // listening style, training.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("心理学硕士")
        fields[1].performTextReplacement("青少年辅导")
        fields[2].performTextReplacement("温暖 接纳")
        fields[3].performTextReplacement("CBT培训")
        // A single save sends all four fields.
        rule.onNodeWithText("保存").performClick()
        waitForText("资料页")

        val user = serverUser()
        assertEquals("心理学硕士", user.userIntroduction)
        assertEquals("青少年辅导", user.areasOfExpertise)
        // The space typed in 温暖 接纳 is dropped, as in the nickname editor.
        assertEquals("温暖接纳", user.listeningStyle)
        assertEquals("CBT培训", user.trainingExperience)
    }
}
