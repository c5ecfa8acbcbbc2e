/*
 * Renders one selectable contract card. A header row shows a radio indicator, the contract number
 * with the payee, and a can-invoice label. Below a divider, a body lists the class name, order
 * amount and registration date beside the invoiceable amount. The card only displays state passed
 * in as selected and enabled, and adds no click handling of its own.
 */
package invoice.ui2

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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralronex.invoice.R
import com.ralronex.invoice.data.Contract
import ui.components.SyVerticalDivider as Divider
import ui.components.cardBackground
import ui.components.radioButton as RadioButton
import theme.appColors

@Composable
fun ContractItem(
    contract: Contract,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
) {
    // The caller's modifier comes first, then full width, card background and alpha. A disabled
    // card renders at half opacity but is otherwise unchanged.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .cardBackground()
            .alpha(if (enabled) 1F else 0.5F)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The indicator reflects selected only; no click callback is passed.
            RadioButton(selected = selected)
            Spacer(modifier = Modifier.width(10.dp))
            // Weight 1F gives the title all the width left after the fixed label, so a long number
            // plus payee is cut to one line with an ellipsis.
            Text(
                text = "${contract.crmContractNo} ${contract.payeeMajor}",
                modifier = Modifier.weight(1F),
                color = MaterialTheme.appColors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )
            // A fixed light grey label taken from resources, independent of the theme colors.
            Text(
                text = stringResource(R.string.invoice_can_invoice_amount),
                color = Color(0xFFCAD4E3),
                fontSize = 13.sp
            )
        }
        HorizontalDivider(thickness = 0.5.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This column takes the remaining width of the body row, with 12dp between its three
            // text lines.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = contract.classNameCite,
                    color = MaterialTheme.appColors.textSecondary,
                    fontSize = 13.sp
                )
                // totalMoney is converted with toInt and substituted into the resource's format
                // argument.
                Text(
                    text = stringResource(R.string.invoice_order_amount, contract.totalMoney.toInt()),
                    color = MaterialTheme.appColors.textSecondary,
                    fontSize = 13.sp
                )
                Text(
                    text = contract.registerDate,
                    color = MaterialTheme.appColors.textSecondary,
                    fontSize = 13.sp
                )
            }
            Spacer(modifier = Modifier.width(20.dp))
            // A vertical divider with a fixed 59dp height, separated on both sides by 20dp
            // spacers.
            Divider(Modifier.height(59.dp))
            Spacer(modifier = Modifier.width(20.dp))
            // The amount is built from three spans: a 24sp bold highlighted number, a
            // default-styled space, and the 15sp unit text in the same color.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.appColors.highlight,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // couldInvoiceMoney goes through toInt before display, so the large number
                        // never shows a decimal part.
                        append(contract.couldInvoiceMoney.toInt().toString())
                    }
                    withStyle(SpanStyle()) {
                        append(" ")
                    }
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.appColors.highlight,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        append(stringResource(R.string.invoice_amount_unit))
                    }
                }
            )
        }
    }
}
