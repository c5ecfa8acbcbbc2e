/*
 * Shows the given orders in a scrolling, padded column inside SYScaffold, which is titled with the
 * make-invoice string, with one fixed row before the orders and one after them.
 */
package invoice.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralronex.qbinvoice.R
import com.ralronex.qbinvoice.data.Order
import invoice.orderlist.OrderItem
import ui.components.SYScaffold

@Composable
fun PreviewOrdersScreen(
    orders: List<Order>,
) {
    SYScaffold(
        modifierTransform = { Modifier },
        title = stringResource(id = R.string.invoice_page_title_make_invoice),
    ) { innerBoxPadding ->

        val columnModifier = Modifier
            .padding(innerBoxPadding)
            .padding(horizontal = 15.dp)
            .fillMaxWidth()

        // The scroll position is kept across recompositions, so it does not reset when the orders
        // change.
        val lazyColumnState = rememberLazyListState()

        LazyColumn(modifier = columnModifier, state = lazyColumnState) {
            // This row passes its item scope as this and always comes first, even when orders is
            // empty.
            item { PreviewOrdersComposables.itemContent1(this) }
            // Each order is fetched by index, so an empty list yields only the two fixed rows.
            items(count = orders.size) { index ->
                OrderItem(order = orders[index], showRadio = false)
                Spacer(modifier = Modifier.height(10.dp))

            }
            // This row always comes last, after every order.
            item { PreviewOrdersComposables.itemContent2(this) }
        }
    }
}
