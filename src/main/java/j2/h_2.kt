package j2

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Strings loaded from resources.
 */
object h_2 {
    @Composable
    fun a(@StringRes id: Int): String = stringResource(id)
}
