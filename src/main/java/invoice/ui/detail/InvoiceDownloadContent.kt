/*
 * Lays out the detail page body only once an invoice is present: ScreenContent fills the space
 * left over, and below it a download button and popup appear only when the invoice has a file or
 * image download URL. The caller owns the MutableState passed as `expanded` and it drives the
 * popup: the button and the top row of ScreenContent set it to true, and dismissing the popup sets
 * it to false. When neither URL exists the popup is never composed, so setting the state has no
 * visible effect.
 */
package invoice.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralronex.invoice.data.InvoiceDetail
import ui.components.bottomButtonCard

/**
 * 下载发票内容区域，包括下载弹窗和底部按钮.
 */
@Composable
fun InvoiceDownloadContent(
    detail: InvoiceDetail?,
    innerPadding: PaddingValues,
    expanded: MutableState<Boolean>
) {
    // 下载发票
    detail?.let {
        // Applies the scaffold's inner padding so the content clears the title bar.
        Column(modifier = Modifier.padding(innerPadding)) {
            // weight(1f) gives ScreenContent the height left after the button card, keeping the
            // button pinned to the bottom while the details scroll.
            ScreenContent(
                modifier = Modifier.weight(1f).padding(bottom = 10.dp),
                invoice = it,
                onExpandClick = { expanded.value = true }
            )

            // 有任一下载地址时才显示下载按钮和弹窗
            if (!it.invoiceDownloadUrl.isNullOrEmpty() || !it.invoiceImgDownloadUrl.isNullOrEmpty()) {
                // Opens the popup by setting the shared state to true.
                bottomButtonCard(
                    text = "下载发票",
                    onClick = {
                        expanded.value = true
                    }
                )
                // Visibility is read from the shared state, and dismissing resets it to false so
                // the popup can be opened again.
                InvoiceDownloadPop(
                    visible = expanded.value,
                    detail = it,
                    onDismiss = { expanded.value = false }
                )
            }
        }
    }
}
