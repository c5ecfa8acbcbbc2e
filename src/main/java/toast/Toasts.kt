package toast

import androidx.compose.runtime.Composable
import ui.toast.rememberSnackbarController

/**
 * The screen's toast host, drawn where the screen calls it (as rememberSnackbarController draws
 * it), for a screen that keeps no controller of its own.
 */
@Composable
fun Toasts() {
    rememberSnackbarController()
}
