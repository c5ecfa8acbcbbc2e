package a3

import androidx.compose.ui.unit.Dp

/**
 * Dp values built from plain numbers.
 */
object h_2 {
    fun g(value: Float): Dp = Dp(value)
}
