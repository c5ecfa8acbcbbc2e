package app.invoice

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the server answer and the main looper's clock run until the text shows. */
fun ComposeTestRule.waitForText(text: String) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        waitForIdle()
        if (onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()) return
        Thread.sleep(30)
    }
    throw AssertionError("no text $text")
}
