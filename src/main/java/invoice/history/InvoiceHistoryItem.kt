/*
 * Renders one invoice history entry as a card: a header row with the invoice number and status, a
 * clickable order-number row, label/value lines built with InfoItem, and a footer with a detail
 * button and a download button. All data comes from the InvoiceDetail passed in. The component
 * keeps no state and reports user actions only through its three callbacks, whose defaults do
 * nothing.
 */
package invoice.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briroza.compose.core.R
import com.ralronex.qbinvoice.data.InvoiceDetail
import com.ralronex.qbinvoice.data.getStatusColor
import com.ralronex.qbinvoice.data.getStatusText

import ui.components.primaryButton as PrimaryButton
import ui.components.borderButton as SecondaryButton
import ui.components.HorizontalDashDivider
import ui.components.SyHorizontalDivider
import ui.components.roundedBackground

import java.util.Locale

import theme.appColors

@Composable
fun HistoryItem(
    item: InvoiceDetail,
    onViewDetail: (InvoiceDetail) -> Unit = {},
    onIdClick: (String) -> Unit = {},
    onDownload: (String) -> Unit = {}
) {
    // The card sits on roundedBackground, and each child adds its own 15.dp horizontal padding, so
    // the divider lines inside span the full card width.
    Column(modifier = Modifier.fillMaxWidth().roundedBackground()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null invoiceNo renders as an empty string, so the header then shows only the
            // status on the right.
            Text(
                item.invoiceNo ?: "",
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // The weighted spacer takes all leftover width, which pushes the status text to the
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // Both the text and its colour come from the same status value, through getStatusText
            // and getStatusColor.
            Text(
                getStatusText(item.status),
                color = getStatusColor(item.status),
                fontSize = 13.sp
            )
        }
        SyHorizontalDivider(color = Color(0xFFECECEC))
        Spacer(Modifier.height(15.dp))
        // The row is clickable only when orderNumbers has at least one entry, and the callback
        // receives item.id rather than the order number shown.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp).clickable(
                enabled = item.orderNumbers.isNotEmpty()
            ) {
                onIdClick(item.id)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the first order number is shown. With an empty list the label is followed by
            // nothing, and the row above is not clickable.
            Text(
                "订单编号：${item.orderNumbers.firstOrNull() ?: ""}",
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 14.sp
            )
            Spacer(Modifier.width(8.5.dp))
            Image(
                painterResource(R.drawable.arrow), "", modifier = Modifier.size(8.dp)
            )
        }

        Spacer(Modifier.height(12.dp))
        InfoItem("发票抬头", item.titleName)
        Spacer(Modifier.height(12.dp))
        // The amount is formatted to two decimals with the device locale, so 12.5 becomes 12.50,
        // and a locale with a comma decimal separator gives 12,50.
        InfoItem("发票金额", "￥${String.format(Locale.getDefault(), "%.2f", item.amount)}")
        Spacer(Modifier.height(12.dp))
        InfoItem("提交时间", item.createdTime)
        // The invoiced-time line and its spacer appear only when invoicedTime is neither null nor
        // empty, and that check is what makes the non-null assertion below hold.
        if (!item.invoicedTime.isNullOrEmpty()) {
            Spacer(Modifier.height(12.dp))
            InfoItem("开票时间", item.invoicedTime!!)
        }
        Spacer(Modifier.height(15.dp))
        HorizontalDashDivider()
        Row(
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Takes the free width so both buttons sit at the right edge of the footer.
            Spacer(modifier = Modifier.weight(1f))
            SecondaryButton(
                modifier = Modifier.defaultMinSize(1.dp, 1.dp),
                padding = PaddingValues(horizontal = 15.dp, vertical = 7.dp),
                shape = RoundedCornerShape(4.dp),
                text = "查看详情",
                textSize = 13.sp,
                fontWeight = FontWeight.Normal,
                onClick = {
                    onViewDetail(item)
                }
            )
            Spacer(Modifier.width(10.dp))
            // Download is only possible once the invoice file URL is known
            PrimaryButton(
                modifier = Modifier.defaultMinSize(1.dp, 1.dp),
                padding = PaddingValues(horizontal = 15.dp, vertical = 7.dp),
                text = "下载发票",
                textSize = 13.sp,
                fontWeight = FontWeight.Normal,
                enabled = !item.invoiceUrl.isNullOrEmpty(),
                onClick = {
                    onDownload(item.invoiceUrl!!)
                }
            )
        }
    }
}

/**
 * Draws a single "label：value" line with the same 15.dp horizontal inset and secondary colour as
 * the order-number row, so all detail lines align under it.
 */
@Composable
fun InfoItem(label: String, value: String) {
    Text(
        "$label：$value",
        modifier = Modifier.padding(horizontal = 15.dp),
        color = MaterialTheme.appColors.textSecondary,
        fontSize = 14.sp
    )
}
