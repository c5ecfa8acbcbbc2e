/*
 * Holds two composable lambdas and exposes them through getters. One renders an InvoiceHistoryItem
 * through InvoiceList with its divider hidden, and the other adds a 36dp vertical spacer.
 */
package invoice.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model.InvoiceHistoryItem
import widgets.InvoiceList
import z.c_2

// Composable lambdas shared by the contract screen.
internal object InvoiceComposables {
    /**
     * Created once with the object, so every caller receives the same lambda instance.
     */
    private var lambda1: @Composable (InvoiceHistoryItem) -> Unit = {
        InvoiceList(it, showDivider = false)
    }

    private var lambda2: @Composable c_2.() -> Unit = {
        Spacer(modifier = Modifier.height(36.dp))
    }

    internal fun getLambda1(): @Composable (InvoiceHistoryItem) -> Unit {
        return lambda1
    }

    internal fun getLambda2(): @Composable c_2.() -> Unit {
        return lambda2
    }
}
