/*
 * A single-method callback for a toggle's new value, so a lambda can implement it.
 */
package ui.info

import androidx.compose.runtime.Stable

@Stable
fun interface ToggleListener {
    fun onToggle(enabled: Boolean)
}
