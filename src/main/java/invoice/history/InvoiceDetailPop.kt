/*
 * Shows one invoice's details in a popup that has a title bar, a scrollable list of labelled
 * fields and a download button. InvoiceDetailPop passes visibility and the close callback to
 * wePopup, and builds ScreenContent only when a detail is present. ScreenContent lays out each
 * field through InfoItem. The close icon and the popup's own onClose both call the same onDismiss.
 * The download button opens the invoice URL.
 */
package invoice.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralronex.qbinvoice.R
import com.ralronex.qbinvoice.data.InvoiceDetail
import com.ralronex.qbinvoice.data.getStatusText
import ui.components.SyHorizontalDivider as HorizontalLine
import ui.components.SyHorizontalDivider as ItemDivider
import ui.components.bottomButtonCard
import java.util.Locale
import app.ui.dismiss.wePopup
import theme.appColors
import app.util4.openUrl

/**
 * 发票详情弹窗（WePopup 风格）
 */
@Composable
fun InvoiceDetailPop(
    visible: Boolean,
    detail: InvoiceDetail?,
    onDismiss: () -> Unit,
) {
    wePopup(
        visible = visible,
        title = null,
        padding = PaddingValues(0.dp),
        dismissable = false,
        onClose = onDismiss
    ) {
        // When detail is null, the popup body stays empty even if visible is true.
        detail?.let { invoice ->
            ScreenContent(Modifier, invoice, onDismiss)
        }
    }
}

/**
 * 弹窗内容：标题栏、发票信息列表与下载按钮
 */
@Composable
private fun ColumnScope.ScreenContent(
    modifier: Modifier = Modifier,
    detail: InvoiceDetail,
    onDismiss: () -> Unit,
) {
    // 关闭按钮行
    Row(
        modifier = Modifier.height(51.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left inset matches the 15dp horizontal padding of the info rows below.
        Spacer(Modifier.width(15.dp))
        Text(
            text = stringResource(R.string.invoice_page_title_detail),
            color = MaterialTheme.appColors.textTitle,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        // The weighted spacer takes the free width, pushing the close icon to the right edge.
        Spacer(Modifier.weight(1f))
        // With padding(15.dp) inside size(43.5.dp), the glyph draws in 13.5dp (43.5 − 2×15).
        Icon(
            painter = painterResource(com.briroza.compose.core.R.drawable.close),
            contentDescription = "",
            modifier = Modifier.size(43.5.dp).padding(15.dp).clickable {
                onDismiss.invoke()
            },
            tint = MaterialTheme.appColors.textTitle
        )
    }
    // Separates the header from the field list.
    HorizontalLine(color = Color(0xFFDDDDDD))
    // 发票详情内容
    Column(
        modifier = modifier.weight(1f, false).padding(top = 0.5.dp).fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // The column above uses weight(1f, false), so it shrinks and scrolls when the fields
        // overflow the popup but does not stretch when they fit.
        Spacer(Modifier.height(5.dp))
        InfoItem("发票号码", detail.invoiceNo)
        // Order numbers join with commas, so ["A1","B2"] gives "A1,B2" and an empty list gives "".
        InfoItem("订单号码", detail.orderNumbers.joinToString(","))
        // Formats to two decimals in the default locale, so 12.5 shows as "￥12.50".
        InfoItem("发票金额", "￥" + String.format(Locale.getDefault(), "%.2f", detail.amount))
        InfoItem("发票状态", getStatusText(detail.status))
        // Any type other than the two listed, including null, is shown as the ordinary type.
        InfoItem("发票类型", when (detail.invoiceType) {
            "ELECTRONIC_NORMAL" -> "增值税普通发票"
            "ELECTRONIC_SPECIAL" -> "增值税专用发票"
            else -> "增值税普通发票"
        })
        InfoItem("发票抬头", detail.titleName)
        InfoItem("发票内容", detail.content)
        InfoItem("接收邮箱", detail.receiverEmail)
        InfoItem("申请时间", detail.createdTime)
        InfoItem("开票时间", detail.invoicedTime)
    }

    // The context is read here because the onClick lambda is not composable.
    val context = LocalContext.current
    // The button is enabled only when invoiceUrl is neither null nor empty, and onClick asserts it
    // non-null with !!.
    bottomButtonCard(
        modifier = Modifier.Companion.fillMaxWidth(),
        text = "下载发票",
        enabled = !detail.invoiceUrl.isNullOrEmpty(),
        onClick = { openUrl(context, detail.invoiceUrl!!) },
    )
}


/**
 * 信息条目组件
 */
@Composable
private fun ColumnScope.InfoItem(
    label: String,
    value: String?,
) {
    // The fixed row height keeps every field the same size, and long values are cut to one line
    // with an ellipsis.
    Row(
        modifier = Modifier.height(50.5.dp).padding(horizontal = 15.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, color = MaterialTheme.appColors.labelText, fontSize = 14.sp)
        Spacer(Modifier.Companion.width(30.dp))
        // A null value renders as an empty string rather than failing.
        Text(
            text = value ?: "",
            color = MaterialTheme.appColors.textPrimary,
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
    // The divider has the same 15dp inset as the row, so it lines up with the label and value.
    ItemDivider(Modifier.Companion.padding(horizontal = 15.dp).fillMaxWidth())
}
