/*
 * Holds Compose state for a single toast. show replaces the current ProgressInfo and makes it
 * visible. dismiss only hides it and leaves current set.
 */
package ui.toast

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import toast.ToastIcon
import kotlin.time.Duration

class ToastState: SnackbarController {
    override var visible by mutableStateOf(false)
    var current by mutableStateOf<ProgressInfo?>(null)

    override fun show(
        title: String,
        icon: ToastIcon,
        duration: Duration,
        dismissable: Boolean,
    ) {
        current = ProgressInfo(title, icon, duration, dismissable)
        visible = true
    }


    override fun dismiss() {visible = false }
}
