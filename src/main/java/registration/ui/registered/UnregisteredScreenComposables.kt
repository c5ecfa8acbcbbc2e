/*
 * Reusable composable lambdas for the unregistered list: each InvoiceHistoryItem is drawn by
 * InvoiceList, the empty case shows EmptyLayout with the unregistered empty-text resource, and a
 * spacer separates lazy items.
 */
package registration.ui.registered

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.empty.EmptyLayout
import com.ralronex.registration.R
import ui.model.InvoiceHistoryItem
import ui.widget.InvoiceList

object UnregisteredScreenComposables {

    //列表内容
    val screenContentLambda:@Composable (data:InvoiceHistoryItem) -> Unit = {
        InvoiceList(it)
    }

    val emptyTextLambda: @Composable () -> Unit = {
        EmptyLayout(emptyText = stringResource(R.string.reg_page_unregistered_empty))
    }

    /**
     * Declared on LazyItemScope, so it can only be called inside a lazy list item; it adds a fixed
     * 36dp gap.
     */
    val itemSpacerLambda:@Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(36.dp))
    }
}
