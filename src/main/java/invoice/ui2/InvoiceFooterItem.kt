package invoice.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The contract list's last row: a 36 dp gap below the last contract.
 */
@Composable
fun InvoiceFooterItem() {
    Spacer(Modifier.height(36.dp))
}
