/*
 * Drives RegistrationActivity through its Compose pages with Robolectric while a KuozhiServer rule
 * answers its requests. Each test calls launch, which signs the user in and may pass a route extra
 * naming the first page. The test then alternates taps with waitForText, which advances the main
 * looper and Compose until the expected text appears, or fails after 100 rounds. The close hook
 * ends whichever scenario launch stored.
 */
package com.ralronex.registration

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.ui.empty.AddressPage
import com.weldemex.kuozhi.KuozhiServer
import java.time.Duration
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The credentials activity against the replacement server: the registered exams, the address a
 * certificate is mailed to, the address book and its form, the exams open for sign-up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class RegistrationActivityTest {

    @get:Rule
    val server = KuozhiServer()

    /**
     * An empty Compose rule starts no activity itself; launch starts it through ActivityScenario
     * and the rule finds its composition.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Null until launch runs, so close does nothing for a test that never launched.
     */
    private var scenario: ActivityScenario<RegistrationActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    private fun launch(route: String?) {
        // Signs seed user 1 in before the activity starts, so the activity sees a signed-in user
        // from its first request.
        server.signIn("""{"id": 1, "token": "token-user-1", "nickname": "nickname 1", "pureMobile": "13800000001"}""")
        val intent = Intent(server.app, RegistrationActivity::class.java)
        // Without a route these tests land on the exam list; AddressPage.MyAddress.name opens the
        // address book instead.
        if (route != null) intent.putExtra("route", route)
        scenario = ActivityScenario.launch(intent)
    }

    /** Lets the server answer and the main looper's clock run until the text shows. */
    private fun waitForText(text: String) {
        // Each round moves the looper clock 100 ms and sleeps 30 ms of real time, so 100 rounds
        // give up after about 10 s of looper time and about 3 s of wall time.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            // With substring = true, a label that merely contains the text also counts as found.
            if (rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()) return
            // The real sleep lets work on other threads move on between rounds, which idling the
            // main looper does not do.
            Thread.sleep(30)
        }
        throw AssertionError("no text $text")
    }

    @Test
    fun anAddressPickedForACertificateIsSavedOnTheExam() {
        launch(null)
        waitForText("certificateName 2")
        rule.onNodeWithText("certificateName 1").assertExists()
        // exam 2 has passed and has no mailing address yet
        rule.onNodeWithText("确认地址").performClick()
        // The picker lists the address book, and picking user 2's entry saves it on the exam.
        waitForText("userName 2")
        rule.onNodeWithText("userName 2", substring = true).performClick()
        waitForText("保存成功")
        waitForText("修改地址")
        // Once the address is saved, the exam shows 修改地址 in place of 确认地址, so the old label must
        // be gone.
        rule.onNodeWithText("确认地址").assertDoesNotExist()
    }

    @Test
    fun theUnregisteredPageListsTheExamsOpenForSignUp() {
        launch(null)
        waitForText("certificateName 1")
        rule.onNodeWithText("未报考").performClick()
        // The exact sign-up window text checks how the page formats the exam's start and end
        // times.
        waitForText("报名时间：2024/05/02 10:00 - 05/02 10:00")
    }

    @Test
    fun aNewAddressIsCheckedThenSavedIntoTheAddressBook() {
        launch(AddressPage.MyAddress.name)
        waitForText("userName 1")
        rule.onNodeWithText("新增收货地址").performClick()
        waitForText("保存收货地址")
        // name and phone come from the signed-in user; the region is still missing
        rule.onNodeWithText("保存收货地址").performClick()
        // Saving without a region is refused with the prompt to pick one, and nothing is saved
        // yet.
        waitForText("请选择所在地区")

        rule.onNodeWithText("省、市、区").performClick()
        waitForText("北京市")
        // Confirming without turning the picker keeps its first choices, which show as 北京市 市辖区
        // 东城区.
        rule.onNodeWithText("确定").performClick()
        waitForText("北京市 市辖区 东城区")
        // The editable field at index 2 is taken as the detail address; the index follows the
        // order of the form's fields.
        rule.onAllNodes(hasSetTextAction())[2].performTextInput("长安街1号")
        rule.onNodeWithText("保存收货地址").performClick()
        waitForText("保存成功")
        waitForText("东城区 长安街1号")
        rule.onNodeWithText("userName 1", substring = true).assertExists()
    }

    @Test
    fun anEditedAddressOpensAgainWithItsNewNumberAndDetail() {
        launch(AddressPage.MyAddress.name)
        waitForText("userName 1")
        rule.onAllNodesWithText("编辑")[0].performClick()
        // the form shows the number and detail that the server keeps encrypted
        waitForText("北京市海淀区中关村大街1号")
        // Index 1 is taken as the phone field and index 2 as the detail field; each is cleared
        // first so the typed text replaces what the form loaded.
        rule.onAllNodes(hasSetTextAction())[1].apply { performTextClearance(); performTextInput("13900000009") }
        rule.onAllNodes(hasSetTextAction())[2].apply { performTextClearance(); performTextInput("长安街2号") }
        rule.onNodeWithText("保存收货地址").performClick()
        waitForText("保存成功")
        // The list row shows the entry's area 1 followed by the new detail.
        waitForText("area 1 长安街2号")

        // Reopening the same entry checks that the form reads back the saved values, not the ones
        // it first showed.
        rule.onAllNodesWithText("编辑")[0].performClick()
        waitForText("保存收货地址")
        rule.onNode(hasSetTextAction() and hasText("13900000009")).assertExists()
        rule.onNode(hasSetTextAction() and hasText("长安街2号")).assertExists()
    }
}
