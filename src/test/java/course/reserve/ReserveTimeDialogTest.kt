/*
 * Robolectric test of ReserveTimeDialog against a KuozhiServer rule. The user is signed in first,
 * the dialog is shown on a plain AppCompatActivity, and KuozhiServer.waitFor polls until the
 * server's replies have reached the list. The callback passed to the constructor captures the
 * ReserveData that was booked, so the test can check it.
 */
package course.reserve

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralronex.baselib.R
import com.weldemex.commonlib.bean.CaseMeetingTime
import com.weldemex.kuozhi.KuozhiServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The meeting-time dialog against the replacement server: it lists the target's bookable times,
 * books one after the second confirmation and reloads the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReserveTimeDialogTest {

    /**
     * As a JUnit rule the server is set up before each test and torn down after it.
     */
    @get:Rule
    val server = KuozhiServer()

    /**
     * Measuring the list and laying it out at a fixed 1080x1920 makes it bind its view holders, so
     * the lookup below finds the row; if the position is not bound, the !! throws.
     */
    private fun RecyclerView.actionText(position: Int): String {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.actionBtn).text.toString()
    }

    @Test
    fun aConfirmedTimeIsBookedAndTheListReloaded() {
        server.signIn("{\"id\": 1, \"token\": \"token-user-1\"}")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var booked: CaseMeetingTime.ReserveData? = null
        // The lambda runs with the booked ReserveData, and the wait below stops once it is set.
        val dialog = ReserveTimeDialog(host, 7, 1) { booked = it }
        dialog.show()
        val list = dialog.findViewById<RecyclerView>(R.id.timeRecyclerView)
        // Polls until the first server reply has filled the adapter.
        KuozhiServer.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("本周可预约剩余 1 次", dialog.findViewById<TextView>(R.id.count).text.toString())
        // only this target's times: a free one and a full one
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("已满", list.actionText(1))

        // Row 0 is the free time; clicking it opens the confirmation dialog, and the booking goes
        // ahead only after its positive button is pressed.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.actionBtn).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<TextView>(R.id.dialog_common2_positive_btn).performClick()
        // This waits for both the callback and the row's new label, because the reloaded list
        // arrives after the booking callback.
        KuozhiServer.waitFor { booked != null && list.actionText(0) == "已预约" }
        assertEquals(1, booked!!.id)
        assertEquals("已预约", list.actionText(0))
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast())
    }
}
