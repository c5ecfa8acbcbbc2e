/*
 * Checks ColorPickerAdapter inside a real RecyclerView. The item matching the drawing config's
 * colour starts chosen, seen as its image width equalling the pen-colour dimension. Tapping
 * another item writes that item's colour into the config and reports its index and colour to the
 * listener. The chosen width then moves to that item alone.
 */
package whiteboard.colorpicker

import android.app.Activity
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.agora.agoraeduuikit.R
import io.agora.agoraeduuikit.interfaces.protocols.AgoraUIDrawingConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import palette.ColorItem

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ColorPickerAdapterTest {

    @Test
    fun tappingAColourMakesItThePenColourAndTheOnlyOneShownChosen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The config starts at red, the first item's colour, so position 0 is expected to start
        // chosen.
        val config = AgoraUIDrawingConfig(Color.RED)
        val adapter = ColorPickerAdapter<ColorItem>(config)
        val picked = mutableListOf<Int>()
        // The listener also asserts the colour it receives, so a wrong item being passed fails
        // during the click itself.
        adapter.setListener { index, item -> picked.add(index); assertEquals(Color.BLUE, item.color) }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // Items are set after the adapter is attached, then the looper is idled so the list lays
        // out and its holders exist.
        adapter.setItems(listOf(ColorItem(Color.RED), ColorItem(Color.BLUE), ColorItem(Color.GREEN)))
        shadowOf(Looper.getMainLooper()).idle()
        val chosen = activity.resources.getDimensionPixelSize(R.dimen.agora_edu_pen_color_size)
        // For each of the three positions, reads whether the image width equals the chosen size;
        // findViewHolderForAdapterPosition needs the row to be laid out.
        fun sizes() = (0 until 3).map {
            (list.findViewHolderForAdapterPosition(it) as ColorViewHolder<*>)
                .binding.agoraApplianceImageview.layoutParams.width == chosen
        }
        assertEquals(listOf(true, false, false), sizes())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Measuring and laying out by hand lets the rows' changes take effect before sizes() reads
        // the widths again.
        list.measure(0, 0); list.layout(0, 0, 400, 800)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.BLUE, config.color)
        assertEquals(listOf(1), picked)
        assertEquals(listOf(false, true, false), sizes())
    }
}
