/*
 * Shows HomeMenuPopup as a dropdown under a view in a Robolectric activity. It then checks that
 * the message badge shows the count the popup was built with and that the coupon dot is visible.
 * Finally, a click on one entry must reach only that entry's listener and leave the popup closed.
 */
package ui.menu

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralronex.wujiaxinli.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home page's "more" menu: its badges and its entries' clicks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeMenuPopupTest {

    @Test
    fun showsTheBadgesAndHandsEachClickOnAfterClosing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = FrameLayout(activity)
        activity.setContentView(anchor)
        // The assertions below expect 3 as the message badge text and, with true, a visible coupon
        // dot.
        val popup = HomeMenuPopup(activity, 3, true)
        val clicked = mutableListOf<String>()
        fun on(name: String) = View.OnClickListener { clicked += name }
        // Seven listeners, each tagged with its own name, so the recorded list tells which one a
        // click reached.
        popup.setClickListeners(on("subject"), on("confide"), on("coupon"), on("ocr"), on("free"), on("user"), on("message"))
        popup.showAsDropDown(anchor)
        // Idling the looper lets the popup finish showing before its views are read.
        shadowOf(activity.mainLooper).idle()

        val badge = popup.contentView.findViewById<TextView>(R.id.home_menu_message_dot)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("3", badge.text.toString())
        assertEquals(View.VISIBLE, popup.contentView.findViewById<View>(R.id.home_menu_coupon_dot).visibility)

        popup.contentView.findViewById<View>(R.id.home_menu_message).performClick()
        assertEquals(listOf("message"), clicked)
        assertFalse(popup.isShowing)
    }
}
