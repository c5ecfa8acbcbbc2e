/*
 * Drives the contract-invoice activity with Compose UI checks under Robolectric on a 360×800dp
 * screen. Every test calls open, which signs in through the server rule, launches InvoiceActivity
 * and waits for the first contract row; close ends the scenario after each test. From there, tests
 * pick contracts and walk through the form's email check, confirm and success page. They also
 * check that contracts of a second issuer stay out of the selection, the history detail's download
 * popup and its handoff to a browser, the form's preview and extra-information page, and the
 * prefilled form of a reissue.
 */
package app.invoice.ui

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.invoice.waitForText
import com.ralronex.invoice.InvoiceActivity
import com.weldemex.kuozhi.KuozhiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The contract-invoice activity against the replacement server: the contracts tab and the invoice
 * form it leads to, and the history tab with its detail and reissue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class ContractInvoiceFlowTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val server = KuozhiServer()

    private var scenario: ActivityScenario<InvoiceActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    private fun open() {
        // The sign-in comes before the launch, so the activity's first requests already go out as
        // user 1.
        server.signIn("{\"id\": 1, \"token\": \"token-user-1\"}")
        scenario = ActivityScenario.launch(InvoiceActivity::class.java)
        // Waiting for the first contract row keeps every test from acting on an empty list.
        rule.waitForText("crmContractNo 1 payeeMajor 1")
    }

    @Test
    fun aPickedContractLeadsToTheFormThatIsCheckedConfirmedAndSent() {
        open()
        rule.onNodeWithText("crmContractNo 1 payeeMajor 1").performClick()
        rule.onNodeWithText("下一步").performClick()
        rule.waitForText("电子邮箱")
        // This form has fewer fields before the email than the order form does, so the email field
        // is index 1 here.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("张三")
        fields[1].performTextInput("zhangsan")
        rule.onNodeWithText("提交").performClick()
        // Without a domain the address fails the format check, and the confirm step must stay
        // closed.
        rule.waitForText("请检查邮箱地址格式")
        rule.onNodeWithText("确认提交").assertDoesNotExist()

        fields[1].performTextInput("@example.com")
        rule.onNodeWithText("提交").performClick()
        rule.waitForText("确认提交")
        // Two nodes show the address: the field and the confirmation.
        rule.onAllNodesWithText("zhangsan@example.com").assertCountEquals(2)
        rule.onNodeWithText("确认提交").performClick()
        rule.waitForText("提交成功！")
        // the success page leads to the history tab, where the new application is listed
        rule.onAllNodes(hasText("开票历史")).onFirst().performClick()
        rule.waitForText("开票中")
    }

    @Test
    fun contractsOfAnotherIssuerCannotJoinTheSelection() {
        open()
        rule.onNodeWithText("crmContractNo 1 payeeMajor 1").performClick()
        // After one pick, the selection counter reads one.
        rule.waitForText("已选1个订单")
        rule.onNodeWithText("crmContractNo 2 payeeMajor 2").performClick()
        // The second contract comes from another issuer, so the click must be refused; waitForIdle
        // lets any recomposition settle before the count is checked.
        rule.waitForIdle()
        // The counter still reads one, and exactly one node shows it.
        rule.onAllNodes(hasText("已选1个订单", substring = true)).assertCountEquals(1)
    }

    @Test
    fun theHistoryOpensADetailWhosePictureShowsAndWhosePdfCanBeDownloaded() {
        open()
        rule.onNodeWithText("开票历史").performClick()
        rule.waitForText("invoiceContextMsg 1")
        // The message text can appear in more than one history row, so the first row is opened.
        rule.onAllNodes(hasText("invoiceContextMsg 1")).onFirst().performClick()
        rule.waitForText("发票详情")
        // the title shows before the detail's data comes in
        rule.waitForText("invoiceUpHead 1")
        // the download popup shows the invoice's picture (the PNG option comes once it has loaded)
        // and hands the PDF's address to the browser
        rule.onNodeWithText("下载发票").performClick()
        // The PNG option appears only after the picture has loaded, so this wait also waits for
        // the image.
        rule.waitForText("下载发票（PNG）")
        rule.onNodeWithText("下载发票（PDF）").performClick()
        // The intent the app started is read from the shadow of server.app; picking the PDF must
        // start an ACTION_VIEW whose address ends in files/0.
        val started = shadowOf(server.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertTrue(started.dataString!!.endsWith("files/0"))
    }

    @Test
    fun theFormOpensItsPreviewAndItsMoreInformationPage() {
        open()
        rule.onNodeWithText("crmContractNo 1 payeeMajor 1").performClick()
        rule.onNodeWithText("下一步").performClick()
        rule.waitForText("电子邮箱")
        rule.onNodeWithText("查看详情").performClick()
        rule.waitForText("合计金额")
        rule.onNodeWithText("发票总数1张").assertExists()
        rule.onNodeWithText("invoiceMajor 1").assertExists()
        // A back press sent through the dispatcher leaves the preview and returns to the form.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("填写备注、地址等（选填）")
        rule.onNodeWithText("填写备注、地址等（选填）").performClick()
        rule.waitForText("公司地址")
        // Submitting on the extra-information page returns to the form, where the email field
        // shows again.
        rule.onNodeWithText("提交").performClick()
        rule.waitForText("电子邮箱")
    }

    @Test
    fun aReissueIsPrefilledFromTheEarlierInvoice() {
        open()
        rule.onNodeWithText("开票历史").performClick()
        rule.waitForText("invoiceContextMsg 1")
        // Reissue is offered on each history row; the first row is used.
        rule.onAllNodes(hasText("重新开票")).onFirst().performClick()
        rule.waitForText("电子邮箱")
        // The email field comes prefilled with the earlier invoice's email.
        rule.waitForText("invoiceEmail")
    }
}
