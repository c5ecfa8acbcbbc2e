/*
 * Holds two item lambdas for a lazy list. Each adds a fixed vertical gap, 15 dp for the first and
 * 26 dp for the second.
 */
package invoice.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PreviewOrdersComposables {
    val itemContent1: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(15.dp)
        )
    }

    val itemContent2: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(26.dp)
        )
    }
}
