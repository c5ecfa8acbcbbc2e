/*
 * Composable lambdas for the registered list screen: the empty-state text from a string resource,
 * each InvoiceHistoryItem drawn by InvoiceList with enabled = false, and a fixed 36 dp spacer
 * between items.
 */
package registration.ui.registered

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.model.InvoiceHistoryItem
import app.ui.empty.EmptyLayout
import app.ui.invoice.InvoiceList

import com.ralronex.registration.R

object RegisteredComposables {
    val emptyTextLambda: @Composable () -> Unit = {
        EmptyLayout(
            text = stringResource(R.string.reg_page_registered_empty)
        )
    }

    val contentLambda: @Composable (InvoiceHistoryItem) -> Unit = {
        InvoiceList(
            data = it,
            enabled = false,
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed wherever a lazy-list item slot is expected.
     */
    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(36.dp)
        )
    }
}
