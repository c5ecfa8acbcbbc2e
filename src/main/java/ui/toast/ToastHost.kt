/*
 * Backs a SnackbarController with a remembered ToastState and draws its toast as a centered popup.
 * The popup shows an optional icon above the text. A LaunchedEffect dismisses the toast after its
 * duration. A tap outside dismisses it early only when it is dismissable.
 */
package ui.toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.delay
import toast.ToastIcon

/**
 * Remembers a toast state and shows its toast at the call site, in the middle of the window.
 */
@Composable
fun rememberSnackbarController(): SnackbarController {
    // remember keeps one state for the call site, and the host is composed there so that show
    // calls are drawn at that spot.
    val state = remember { ToastState() }
    ToastHost(state)
    return state
}

/**
 * Draws the current toast while it is visible and hides it once its duration has passed.
 */
@Composable
fun ToastHost(state: ToastState) {
    val info = state.current
    // Nothing is composed while hidden, so the timer effect below is cancelled as well.
    if (!state.visible || info == null) return
    // Keyed on info: a different current toast restarts the delay, while an equal one keeps the
    // running timer.
    LaunchedEffect(info) {
        delay(info.duration)
        state.dismiss()
    }
    Popup(
        alignment = Alignment.Center,
        onDismissRequest = { if (info.dismissable) state.dismiss() },
    ) {
        Column(
            Modifier
                .background(Color(0xCC000000), RoundedCornerShape(8.dp))
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (info.icon) {
                ToastIcon.LOADING -> CircularProgressIndicator(Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
                ToastIcon.SUCCESS -> Text("✓", color = Color(0xFF1DB46A), fontSize = 22.sp)
                ToastIcon.FAIL -> Text("✕", color = Color(0xFFF34E4E), fontSize = 22.sp)
                ToastIcon.NONE -> Unit
            }
            // The gap is added only when an icon was drawn above the text.
            if (info.icon != ToastIcon.NONE) Spacer(Modifier.height(8.dp))
            Text(info.title, color = Color.White, fontSize = 14.sp)
        }
    }
}
