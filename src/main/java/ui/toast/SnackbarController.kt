package ui.toast

import androidx.compose.runtime.Stable
import toast.ToastIcon
import kotlin.time.Duration

/**
 * Shows one toast at a time; a new show replaces the one on screen.
 */
@Stable
interface SnackbarController {
    val visible: Boolean

    fun show(title: String, icon: ToastIcon, duration: Duration, dismissable: Boolean)

    fun dismiss()
}

/**
 * The toast on screen: its text, icon, how long it stays, and whether a tap outside closes it.
 */
data class ProgressInfo(
    val title: String,
    val icon: ToastIcon,
    val duration: Duration,
    val dismissable: Boolean,
)
