/*
 * Draws one order as a rounded card: a header row with an optional radio mark and the order
 * number, a thin full-width divider, then a body row with product name and pay time on the left, a
 * dashed vertical divider and the available amount with its unit on the right. The caller supplies
 * checked and showRadio. The card keeps no state of its own and sets no click handler, so
 * selection is left to the modifier passed in or to the parent.
 */
package invoice.orderlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralronex.qbinvoice.R
import com.ralronex.qbinvoice.data.Order
import java.text.DecimalFormat
import ui.components.radioButton
import ui.components.roundedBackground
import ui.components.VerticalDashDivider
import theme.appColors

@Composable
fun OrderItem(
    order: Order,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    showRadio: Boolean = true
) {
    Column(
        modifier = modifier.fillMaxWidth().roundedBackground()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 56.0.dp)
                .padding(
                    horizontal = 15.0.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When showRadio is false, both the radio and its 10 dp gap are skipped, so the order
            // number starts at the 15 dp padding edge and checked has no effect.
            if (showRadio) {
                radioButton(selected = checked)
                Spacer(
                    modifier = Modifier.width(width = 10.0.dp)
                )
            }
            // Weight 1 gives the order number the rest of the row, and a long number is cut to one
            // line with an ellipsis rather than growing past the 56 dp row height.
            Text(
                text = order.orderSn,
                modifier = Modifier.weight(weight = 1.0f),
                color = MaterialTheme.appColors.primaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
        }
        // The divider sits outside both padded rows, so it spans the full card width.
        HorizontalDivider(
            thickness = 0.5.dp,
            color = Color(4293717228L)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    all = 15.0.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives this column whatever width is left after the unweighted children are
            // measured: the two 20 dp spacers, the dashed divider and the amount text.
            Column(
                modifier = Modifier.weight(weight = 1.0f),
                verticalArrangement = Arrangement.spacedBy(space = 12.0.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Product name and pay time are filled into format strings from resources, so the
                // label wording and the value's position come from the resource files.
                Text(
                    text = stringResource(
                        id = R.string.invoice_order_product_name,
                        order.productName
                    ),
                    color = MaterialTheme.appColors.secondaryText,
                    fontSize = 14.0.sp
                )
                Text(
                    text = stringResource(
                        id = R.string.invoice_order_pay_time,
                        order.orderPayTime
                    ),
                    color = MaterialTheme.appColors.secondaryText,
                    fontSize = 14.0.sp
                )
            }
            Spacer(
                modifier = Modifier.width(width = 20.0.dp)
            )
            // The dashed divider has a fixed 28 dp height and is centred by the row's vertical
            // alignment.
            VerticalDashDivider(
                modifier = Modifier.height(height = 28.0.dp)
            )
            Spacer(
                modifier = Modifier.width(width = 20.0.dp)
            )
            // The amount is built as one annotated string so that the number and its unit stay on
            // one text line while differing in size and weight.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.appColors.amountText,
                            fontSize = 24.0.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // The pattern #.## keeps at most two decimals and drops trailing zeros, so
                        // 12.50 shows as 12.5 and 12.0 as 12, and the decimal separator follows
                        // the default locale.
                        append(
                            text = DecimalFormat("#.##").format(
                                order.availableAmount
                            )
                        )
                    }
                    // The space gets an empty span style, so it takes the Text defaults rather
                    // than either neighbouring span's size.
                    withStyle(SpanStyle()) {
                        append(text = " ")
                    }
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.appColors.amountText,
                            fontSize = 15.0.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        // The unit text is smaller and normal weight but keeps the amount colour.
                        append(
                            text = stringResource(id = R.string.invoice_amount_unit)
                        )
                    }
                }
            )
        }
    }
}
