/*
 * Shows a read-only invoice preview built from an InvoiceApplyViewModel's state. The first card
 * shows the total amount in large digits followed by a smaller unit label. A second card lists
 * label/value rows for the invoice content, the issuer and the amount again. The screen only reads
 * viewModel.state and getInvoiceContextNames and never writes back. Both ItemRow overloads end in
 * the same row layout, because the String version delegates to the AnnotatedString version.
 */
package ui.make

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralronex.invoice.R
import theme.appColors
import ui.components.SYScaffold
import java.util.Locale

//发票预览界面
@Composable
fun MakePreviewScreen(viewModel: InvoiceApplyViewModel = viewModel()) {
    SYScaffold(
        title =stringResource(R.string.invoice_page_title_detail)
    ) { innerPadding->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(horizontal = 15.dp)
        ){
            Column(
                modifier = Modifier
                    .padding(top=10.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
                    .padding(vertical=27.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = stringResource(R.string.invoice_invoice_total_amount2), color = MaterialTheme.appColors.textSecondary,fontSize = 15.sp)
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = buildAnnotatedString {
                        // The number and the unit are two spans of one Text, so they stay on one
                        // line with different sizes. The 55sp lineHeight leaves room for the 39sp
                        // digits.
                        withStyle(SpanStyle(color = MaterialTheme.appColors.textPrimary, fontSize = 39.sp, fontWeight = FontWeight.ExtraLight)) {
                            // Formats to two decimals using the device locale, so 1234.5 becomes
                            // "1234.50", or "1234,50" in locales with a comma decimal separator.
                            // No grouping separators are added.
                            append(String.format(Locale.getDefault(), "%.2f", viewModel.state.totalAmount))
                        }
                        withStyle(SpanStyle(color = MaterialTheme.appColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)) {
                            append(stringResource(R.string.invoice_amount_unit))
                        }
                    },
                    lineHeight = TextUnit(55f, TextUnitType.Sp)
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            Text(text = "发票总数1张", color = MaterialTheme.appColors.textSecondary,fontSize = 12.sp)
            Spacer(modifier = Modifier.height(6.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
                    .padding(15.dp)) {
                // getOrNull means an index outside the names list shows an empty value instead of
                // throwing. For example, index 3 with two names yields "".
                ItemRow("发票内容", viewModel.getInvoiceContextNames().getOrNull(viewModel.state.contextTypeIndex) ?: "")
                Spacer(modifier = Modifier.height(11.5.dp))
                ItemRow("开票方", viewModel.state.invoiceMajor)
                Spacer(modifier = Modifier.height(11.5.dp))
                // Uses the header's label again, but this value is drawn in the theme's primary
                // color and at the row's 15sp size.
                ItemRow(stringResource(R.string.invoice_invoice_total_amount2) , buildAnnotatedString {
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary, fontSize = 15.sp)) {
                        append(String.format(Locale.getDefault(), "%.2f", viewModel.state.totalAmount))
                    }
                    withStyle(SpanStyle(color = MaterialTheme.appColors.textPrimary, fontSize = 15.sp)) {
                        append(stringResource(R.string.invoice_amount_unit))
                    }
                })
            }
        }
    }
}

/**
 * Wraps plain text in a 15sp textPrimary span so plain rows match the styling of annotated rows,
 * then delegates to the AnnotatedString overload.
 */
@Composable
fun ItemRow(title:String,text:String){
    ItemRow(title, buildAnnotatedString {
        withStyle(SpanStyle(color = MaterialTheme.appColors.textPrimary, fontSize = 15.sp)) {
            append(text)
        }
    })
}

@Composable
fun ItemRow(title:String,text:AnnotatedString){
    Row (modifier = Modifier.fillMaxWidth()){
        // weight(1f) gives the title all the width the value doesn't use, which pushes the value
        // to the right edge. A long value narrows the title's space.
        Text(text = title, modifier = Modifier.weight(1f), color = MaterialTheme.appColors.textTitle,fontSize = 14.sp)
        Text(text = text)
    }
}
