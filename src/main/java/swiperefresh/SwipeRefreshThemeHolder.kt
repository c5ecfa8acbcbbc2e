/*
 * Exposes the current SwipeRefreshTheme, read from a Compose state initialised with a default
 * theme.
 */
package swiperefresh

import androidx.compose.runtime.mutableStateOf

object SwipeRefreshThemeHolder {
    private val themeState = mutableStateOf(SwipeRefreshTheme())

    val theme: SwipeRefreshTheme
        get() = themeState.value
}
