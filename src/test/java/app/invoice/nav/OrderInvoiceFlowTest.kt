/*
 * Drives the order-invoice activity end to end with Compose UI checks under Robolectric on a fixed
 * 360×800dp screen. Before every test, the sign-in is given to the server rule and the same user
 * id and token are stored in UserSession, so the activity starts signed in. Each test launches
 * InvoiceActivity through ActivityScenario and waits for text that only loaded data can produce
 * before it acts. openInvoiceForm is the shared route: it picks the first order, presses next, and
 * waits for the form's order count. The After hook closes whatever scenario a test opened.
 */
package app.invoice.nav

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.invoice.waitForText
import app.util.UserSession
import com.ralronex.qbinvoice.InvoiceActivity
import com.weldemex.kuozhi.KuozhiServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The order-invoice activity against the replacement server: the order list, the invoice form it
 * leads to with its orders' preview, and the history page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class OrderInvoiceFlowTest {

    /**
     * An empty compose rule hosts no content of its own; it finds nodes in whichever activity
     * ActivityScenario has launched, so every test must launch one first.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Null until a test launches the activity, which is why closeScreen uses a safe call.
     */
    private var scenario: ActivityScenario<InvoiceActivity>? = null

    @get:Rule
    val server = KuozhiServer()

    @Before
    fun signIn() {
        // The server rule and the local session carry the same token, so the activity's requests
        // go out as user 1.
        server.signIn("""{"token":"token-user-1"}""")
        UserSession.saveLogin(1, "token-user-1")
    }

    @After
    fun closeScreen() {
        // Closes the activity so that the next test starts from a fresh launch.
        scenario?.close()
    }

    private fun openInvoiceForm() {
        scenario = ActivityScenario.launch(InvoiceActivity::class.java)
        // Waits until the order list has loaded; clicking any earlier would find no row.
        rule.waitForText("productName 1")
        // The row text is the label and the product name as one string, so the whole string must
        // match.
        rule.onNodeWithText("商品名称：productName 1").performClick()
        rule.onNodeWithText("下一步").performClick()
        // Only one order was picked, so the form must report a count of one.
        rule.waitForText("共1个订单")
    }

    @Test
    fun aPickedOrderLeadsToTheInvoiceForm() {
        openInvoiceForm()
        rule.onNodeWithText("提交").assertExists()
    }

    @Test
    fun theFormIsCheckedBeforeItIsConfirmedAndSent() {
        openInvoiceForm()
        // Editable fields are picked by position in the semantics tree: index 0 takes the name and
        // index 2 the email. Adding or reordering fields before the email field moves these
        // indexes.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("张三")
        fields[2].performTextInput("zhangsan")
        rule.onNodeWithText("提交").performClick()
        // The incomplete address "zhangsan" fails the format check, so the form shows the warning
        // and the confirm step must not open.
        rule.waitForText("请检查邮箱地址格式")
        rule.onNodeWithText("确认提交").assertDoesNotExist()

        fields[2].performTextInput("@example.com")
        rule.onNodeWithText("提交").performClick()
        rule.waitForText("确认提交")
        // the field and the confirmation both show the address
        rule.onAllNodesWithText("zhangsan@example.com").assertCountEquals(2)
        rule.onNodeWithText("确认提交").performClick()
        rule.waitForText("提交成功！")
    }

    @Test
    fun theHistoryListsTheUsersOwnApplicationsAndOpensTheirDetail() {
        scenario = ActivityScenario.launch(InvoiceActivity::class.java)
        rule.waitForText("productName 1")
        // orders already on an application are not offered again
        rule.onNodeWithText("商品名称：productName 3").assertDoesNotExist()
        rule.onNodeWithText("开票历史").performClick()
        // Only titleName 1 and titleName 2 belong to the signed-in user, so titleName 3 must not
        // be listed.
        rule.waitForText("发票抬头：titleName 1")
        rule.onNodeWithText("发票抬头：titleName 2").assertExists()
        rule.onNodeWithText("发票抬头：titleName 3").assertDoesNotExist()

        // The second detail button may be below the 800dp screen, so it is scrolled into view
        // before the click.
        rule.onAllNodes(hasText("查看详情"))[1].performScrollTo().performClick()
        rule.waitForText("发票详情")
        // The number can appear on more than one node of the detail page, so the first match is
        // enough.
        rule.onAllNodesWithText("04400000001").onFirst().assertExists()
    }

    @Test
    fun anApplicationsOrderNumberOpensItsOrders() {
        scenario = ActivityScenario.launch(InvoiceActivity::class.java)
        rule.waitForText("productName 1")
        rule.onNodeWithText("开票历史").performClick()
        rule.waitForText("订单编号：orderSn 3")
        // Tapping an application's order number opens the orders it covers, and only those.
        rule.onNodeWithText("订单编号：orderSn 3").performClick()
        rule.waitForText("商品名称：productName 3")
        rule.onNodeWithText("商品名称：productName 1").assertDoesNotExist()
    }

    @Test
    fun theFormsOrderCountOpensThePreviewOfItsOrders() {
        openInvoiceForm()
        // Matching by substring lets the count still match when the node holds more text around
        // it.
        rule.onNodeWithText("共1个订单", substring = true).performClick()
        rule.waitForText("商品名称：productName 1")
        // The preview has no submit button, which shows that it is a separate page and not the
        // form.
        rule.onNodeWithText("提交").assertDoesNotExist()
    }
}
