/*
 * Shows one invoice's details: InvoiceDetailScreen asks the view model to load the invoice
 * whenever invoiceId changes, then wraps the result in a titled scaffold and a page-state layout
 * that retries with the same load call. The loaded content is handed to InvoiceDownloadContent,
 * which renders ScreenContent. ScreenContent stacks three rounded cards: a type and status row, a
 * list of basic fields with a collapsible bank and address section, and the receiving email.
 * InfoItem draws each label and value row, and Expander toggles the collapsible section through
 * state that ScreenContent keeps locally.
 */
package invoice.ui.detail

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.briroza.compose.core.R as CoreR
import com.ralronex.invoice.R
import com.ralronex.invoice.data.InvoiceDetail
import java.util.Locale
import theme.appColors
import ui.components.PageStateView as LoadStateLayout
import ui.components.SYScaffold as TitleScaffold
import ui.components.SyHorizontalDivider as HorizontalDivider

@Composable
fun InvoiceDetailScreen(
    invoiceId: String,
    viewModel: InvoiceDetailViewModel = viewModel()
) {
    val snackbarHostState = remember { SnackbarHostState() }
    // Takes only the first entry of the loaded list, so detail is null while nothing has loaded or
    // if the list is empty.
    val detail = viewModel.invoiceDetails.firstOrNull()
    // Passed down as the `expanded` parameter of InvoiceDownloadContent, where it controls whether
    // the download popup is shown; it is separate from ScreenContent's own expanded flag.
    val showDownloadPop = remember { mutableStateOf(false) }
    // Keyed on invoiceId, so the load runs on first composition and again only when the id
    // changes, not on every recomposition.
    LaunchedEffect(invoiceId) {
        viewModel.loadInvoiceDetail(invoiceId)
    }
    TitleScaffold(
        title = stringResource(id = R.string.invoice_page_title_detail),
        snackbarHostState = snackbarHostState
    ) { innerPadding ->
        LoadStateLayout(
            onRetry = { viewModel.loadInvoiceDetail(invoiceId) },
            state = viewModel.pageState
        ) {
            // When detail is null, InvoiceDownloadContent draws nothing inside the loaded state.
            InvoiceDownloadContent(detail, innerPadding, showDownloadPop)
        }
    }
}

@Composable
fun ScreenContent(
    modifier: Modifier = Modifier,
    invoice: InvoiceDetail,
    onExpandClick: () -> Unit
) {
    // Held with remember rather than rememberSaveable, so the section collapses again after a
    // configuration change recreates the composition.
    var expanded by remember { mutableStateOf(false) }
    val context: Context = LocalContext.current
    Column(
        modifier = modifier
            .padding(top = 0.5.dp)
            .fillMaxSize()
            .padding(horizontal = 15.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // 顶部信息
        Column(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
        ) {
            // The whole row is clickable and calls onExpandClick; from InvoiceDownloadContent this
            // sets the download popup state to true.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .clickable(onClick = { onExpandClick.invoke() }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only invoiceType 1 shows the paper label; any other value, including unexpected
                // ones, shows the digital label.
                Text(
                    if (invoice.invoiceType == 1) stringResource(id = R.string.invoice_paper) else stringResource(id = R.string.invoice_digital),
                    color = MaterialTheme.appColors.contentText,
                    fontSize = 15.sp
                )
                Spacer(modifier = Modifier.weight(1f))
                // isBill is shown as given, in bold primary colour, with no mapping applied here.
                Text(
                    invoice.isBill,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(10.dp))
                Icon(
                    painter = painterResource(id = CoreR.drawable.arrow),
                    contentDescription = "",
                    modifier = Modifier.size(3.5.dp, 7.dp),
                    tint = MaterialTheme.appColors.hintText
                )
            }
        }

        // 基础信息
        Column(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
        ) {
            InfoItem(stringResource(id = R.string.invoice_invoice_taxpayer_name), invoice.invoiceUpHead)
            // 分割线
            HorizontalDivider()
            // A null dutyParagraph shows as an empty value rather than hiding the row.
            InfoItem(stringResource(id = R.string.invoice_invoice_taxpayer_code), invoice.dutyParagraph ?: "")
            HorizontalDivider()
            InfoItem(
                stringResource(id = R.string.invoice_invoice_amount),
                buildAnnotatedString {
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary, fontSize = 15.sp)) {
                        // Formats with two decimals under the device locale, so 12.5 prints as
                        // 12.50, or as 12,50 in a locale that uses a comma as the decimal
                        // separator.
                        append(String.format(Locale.getDefault(), "%.2f", invoice.billMoney))
                    }
                    // The unit text follows after a space, in the normal content colour, so only
                    // the number stands out in primary colour.
                    withStyle(SpanStyle(color = MaterialTheme.appColors.contentText, fontSize = 15.sp)) {
                        append(" ")
                        append(stringResource(id = R.string.invoice_amount_unit))
                    }
                }
            )
            HorizontalDivider()
            InfoItem(stringResource(id = R.string.invoice_invoice_request_time), invoice.createdTime)
            HorizontalDivider()
            // 展开详情页
            AnimatedVisibility(
                visible = expanded,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // Bank and address stay composed inside AnimatedVisibility and only appear when
                // expanded is true, expanding and shrinking vertically.
                Column {
                    InfoItem(stringResource(id = R.string.invoice_invoice_company_bank), invoice.bankName)
                    HorizontalDivider()
                    InfoItem(stringResource(id = R.string.invoice_invoice_company_address), invoice.registerAddress)
                }
            }
            HorizontalDivider()
            // 展开/收起按钮
            Expander(expanded) {
                // Flipping the flag also changes the Expander label and rotates its arrow.
                expanded = !expanded
            }
        }

        Spacer(modifier = Modifier.height(17.5.dp))
        // Small hint-coloured heading that sits 17.5dp below the basic card and labels the email
        // card that follows.
        Text(
            stringResource(id = R.string.invoice_detail_label_receive),
            color = MaterialTheme.appColors.hintText,
            fontSize = 12.sp
        )
        Column(
            modifier = Modifier
                .padding(top = 7.5.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
        ) {
            InfoItem(stringResource(id = R.string.invoice_invoice_email), invoice.invoiceEmail)
        }
    }
}

/**
 * Convenience overload that wraps a plain value in 15sp content-coloured styling, then delegates
 * to the AnnotatedString version.
 */
@Composable
fun InfoItem(item1: String, item2: String) {
    InfoItem(
        item1,
        buildAnnotatedString {
            withStyle(SpanStyle(color = MaterialTheme.appColors.contentText, fontSize = 15.sp)) {
                append(item2)
            }
        }
    )
}

/**
 * Draws the label, a fixed 30dp gap, then the value; callers supply the value's styling, because
 * this row applies none of its own.
 */
@Composable
fun InfoItem(item1: String, item2: AnnotatedString) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(item1, color = MaterialTheme.appColors.labelText, fontSize = 14.sp)
        Spacer(modifier = Modifier.width(30.dp))
        // The value gets whatever width the label leaves and is cut to one line with an ellipsis,
        // so long addresses or emails are truncated rather than wrapped.
        Text(item2, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

/**
 * Full-width 44.5dp tap target whose label and arrow both reflect the current expanded value; the
 * caller owns the state and does the toggling.
 */
@Composable
fun Expander(expanded: Boolean, onExpandClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .height(44.5.dp)
            .clickable(onClick = { onExpandClick.invoke() }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = if (expanded) {
                    stringResource(id = R.string.invoice_fold_more_detail)
                }else {
                    stringResource(id = R.string.invoice_expanding_more_detail)
                },
                color = MaterialTheme.appColors.actionText,
                fontSize = 13.sp)
        Spacer(modifier = Modifier.width(5.dp))
        // The drop-down arrow is rotated 180 degrees while expanded, so it points up as a collapse
        // hint.
        Icon(
            imageVector = ImageVector.vectorResource(id = CoreR.drawable.arrow_drop_down),
            contentDescription = "",
            modifier = Modifier.size(6.dp).rotate(if (expanded) 180f else 0f),
            tint = MaterialTheme.appColors.actionText
        )
    }
}
