/*
 * Binds four reservation slots into fresh view holders, clicks every row's action button, and
 * checks each row's text and which clicks reached the book listener. The rows cover state 0 with
 * places, state 0 with none, state 1 and state 2.
 */
package ui.list

import android.app.Application
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.weldemex.commonlib.bean.CaseMeetingTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The meeting-time rows: only an open slot with places left books, the others say why not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaseMeetingTimeAdapterTest {

    /**
     * Builds a ReserveData with the three fields the rows show: time, state and places left.
     */
    private fun slot(time: String, state: Int, places: Int) = CaseMeetingTime.ReserveData().apply {
        reserveTime = time
        reserveState = state
        reservation_number = places
    }

    @Test
    fun onlyAnOpenSlotWithPlacesBooks() {
        val booked = mutableListOf<String>()
        val adapter = CaseMeetingTimeAdapter()
        adapter.setBookListener { booked += it.reserveTime }
        adapter.setData(listOf(slot("09:00", 0, 2), slot("10:00", 0, 0), slot("11:00", 1, 3), slot("12:00", 2, 0)))
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        // Each position gets its own holder from onCreateViewHolder, since no RecyclerView is
        // recycling them. Every button is clicked, so the listener's list shows which rows book.
        val texts = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            holder.binding.actionButton.performClick()
            holder.binding.time.text.toString() + " " + holder.binding.peoples.text + " " + holder.binding.actionButton.text
        }
        assertEquals(
            listOf("09:00 可预约人数：2 预约", "10:00 可预约人数：0 预约", "11:00 可预约人数：3 已预约", "12:00 可预约人数：0 已满"),
            texts,
        )
        // Only 09:00, state 0 with 2 places, reached the listener; 10:00 also reads 预约 but, with 0
        // places, does not book.
        assertEquals(listOf("09:00"), booked)
    }
}
