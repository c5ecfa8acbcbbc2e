/*
 * Renders one invoice history record as a padded block in three rows: the creation time with an
 * optional hint, the invoice content with a type tag and its amount, and a status line with an
 * optional re-invoice button. A tap on the block passes the item's id to onItemClick, and the
 * re-invoice button passes the same id to onReinvoke. Both handlers default to empty lambdas, so
 * the item can be shown without wiring any actions. Most colors come from the currentColorScheme
 * alias on MaterialTheme, but the hint uses the Material outline color.
 */
package app.invoice.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ralronex.invoice.R
import com.ralronex.invoice.data.InvoiceHistory
import theme.appColors as currentColorScheme
import ui.components.SyHorizontalDivider as LineDivider
import ui.components.cardBackground as itemBackground
import util.noRippleClickable as clickAction

@Composable
fun HistoryItem(
    item: InvoiceHistory,
    onItemClick: (String) -> Unit = {},
    onReinvoke: (String) -> Unit = {},
) {
    val colors = MaterialTheme.currentColorScheme
    // Modifier order sets the layout. The first two paddings are applied before itemBackground and
    // clickAction, so the 15 dp side margins and the 10 dp top margin stay outside the background
    // and outside the tap area. The final 15 dp padding comes after both, so the content is inset
    // while the whole inset block stays tappable.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .padding(top = 10.dp)
            .fillMaxWidth()
            .itemBackground()
            .clickAction { onItemClick(item.id) }
            .padding(15.dp),
    ) {
        //开票时间
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_invoice_create_time),
                contentDescription = "",
                modifier = Modifier.size(9.dp)
            )
            Spacer(modifier = Modifier.width(5.5.dp))
            Text(item.createdTime, color = colors.secondaryText, fontSize = 13.sp)
            Spacer(modifier = Modifier.width(5.dp))
            // The weighted spacer takes whatever width is left after the unweighted children are
            // measured, with at least 5 dp, which pushes the hint to the right edge. Together with
            // the fixed 5 dp spacer, the time and the hint are always at least 10 dp apart.
            Spacer(modifier = Modifier.widthIn(min = 5.dp).weight(1f))
            // When hintMessage is null the row holds only the icon and the time. A long hint is
            // cut to one line with an ellipsis.
            item.hintMessage?.let { hint ->
                Text(
                    text = hint,
                    color = MaterialTheme.colorScheme.outline,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.invoiceContextMsg,
                color = colors.primaryText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(6.5.dp))
            // Only the value 1 selects the paper label. Any other value, including unexpected
            // codes, shows the digital label.
            val typeText = if (item.invoiceType == 1) {
                stringResource(id = R.string.invoice_paper)
            } else {
                stringResource(id = R.string.invoice_digital)
            }
            // The background is applied before the padding, so the tinted rounded box also covers
            // the 7.5 dp horizontal and 2.5 dp vertical inset around the label.
            Text(
                text = typeText,
                modifier = Modifier
                    .wrapContentSize()
                    .background(Color(0xFFF6FAFF), RoundedCornerShape(4.dp))
                    .padding(horizontal = 7.5.dp, vertical = 2.5.dp),
                color = colors.secondaryText,
                fontSize = 11.sp,
            )
            // This spacer takes the remaining width, which pins the amount and the arrow to the
            // right end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // Amount followed by its unit
            Text(
                text = buildAnnotatedString {
                    // Both spans sit in a single Text, so the amount (21 sp) and its unit (14 sp)
                    // stay on one line with different sizes.
                    withStyle(SpanStyle(color = colors.primaryText, fontSize = 21.sp, fontWeight = FontWeight.Bold)) {
                        append(item.billMoney.toInt().toString())
                    }
                    withStyle(SpanStyle(color = colors.primaryText, fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                        append(stringResource(id = R.string.invoice_amount_unit))
                    }
                }
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The arrow is sized with separate values, 4.5 dp wide and 8.5 dp tall, and tinted
            // with the scheme's icon color.
            Icon(
                painter = painterResource(com.briroza.compose.core.R.drawable.arrow),
                contentDescription = "",
                modifier = Modifier.size(4.5.dp, 8.5.dp),
                tint = colors.icon
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        LineDivider()
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.isBillMsg,
                color = colors.secondaryText,
                fontSize = 13.sp,
            )

            // The button appears only when couldReInvoice equals exactly 1. Otherwise the row
            // holds the status text alone.
            if (item.couldReInvoice == 1) {
                // This spacer sits inside the condition, so the weighted gap that right-aligns the
                // button exists only when the button is shown.
                Spacer(modifier = Modifier.weight(1f))
                // The border and padding come before clickable, so the tap region is only the text
                // itself, not the 11 dp and 3 dp inset inside the border.
                Text(
                    text = stringResource(id = R.string.invoice_action_reinvoice),
                    modifier = Modifier
                        .wrapContentSize()
                        .border(0.5.dp, colors.secondaryText, RoundedCornerShape(4.dp))
                        .padding(horizontal = 11.dp, vertical = 3.dp)
                        .clickable { onReinvoke(item.id) },
                    color = colors.secondaryText,
                    fontSize = 13.sp,
                )
            }
        }
    }
}
