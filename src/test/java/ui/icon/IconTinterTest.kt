/*
 * Checks IconTinter under Robolectric. appendIconTint sets the given drawable itself on the view
 * and passes it a tint list whose default color is the requested one. Two appendIconTintFromRes
 * calls on the same resource give each view a drawable with its own constant state.
 */
package ui.icon

import android.app.Application
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.test.core.app.ApplicationProvider
import com.ralronex.ktapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Icons are tinted into their image view; a tint from a resource stays on its own view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IconTinterTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theIconIsTintedAndEachViewKeepsItsOwnCopyOfAResource() {
        var tint: ColorStateList? = null
        // Records the tint list handed to setTintList instead of applying it, so the test can read
        // the color back.
        val icon = object : ColorDrawable(Color.WHITE) {
            override fun setTintList(tint0: ColorStateList?) {
                tint = tint0
            }
        }
        val target = AppCompatImageView(context)
        IconTinter.appendIconTint(icon, Color.RED, target)
        assertSame(icon, target.drawable)
        assertEquals(Color.RED, tint!!.defaultColor)

        val red = AppCompatImageView(context)
        val blue = AppCompatImageView(context)
        IconTinter.appendIconTintFromRes(R.drawable.base_default_img_bg, Color.RED, red)
        IconTinter.appendIconTintFromRes(R.drawable.base_default_img_bg, Color.BLUE, blue)
        // Drawables loaded from one resource share a constant state unless mutated; distinct
        // states mean a red tint cannot show up on the blue view.
        assertNotSame(red.drawable.constantState, blue.drawable.constantState)
    }
}
