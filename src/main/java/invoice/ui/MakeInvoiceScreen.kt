/*
 * Builds the Compose screen for issuing an invoice over an InvoiceViewModel that is created from
 * the passed orders. Each field shows a value from viewModel.uiState, and each edit or picker
 * choice goes back through a viewModel setter. The submit button calls viewModel.submit(true), and
 * only a true result opens the confirmation pop. Confirming calls submit(false). While
 * viewModel.submitting is true, the whole form is replaced by a success pop. Form rows are built
 * from InfoCell, which wraps InfoCellContent around a one-line SecondText.
 */
package invoice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.briroza.compose.core.R.drawable
import com.ralronex.qbinvoice.R.string
import com.ralronex.qbinvoice.data.Order
import picker.rememberSingleColumnPickerState
import theme.appColors
import ui.toast.rememberSnackbarController
import util.noRippleClickable
import ui.components.AppBarDefaults
import ui.components.PageStateView
import ui.components.SYScaffold
import ui.components.SYTextField
import ui.components.HorizontalDashDivider
import ui.components.primaryButton
import ui.components.roundedBackground
import ui.make.SubmitSuccessPop
import java.util.Locale

/**
 * 开票页面
 */
@Composable
fun MakeInvoiceScreen(
    orders: List<Order>,
    viewModel: InvoiceViewModel = viewModel(
        factory = InvoiceViewModel.InvoiceViewModelFactory(orders)
    ),
    onBack: (Boolean) -> Unit = {},
    onSubmit: () -> Unit = {},
    onPreview: () -> Unit = {}
) {
    // needShowToast passes each pending toast to the snackbar controller; the toast's title must
    // be non-null here, because the !! throws otherwise.
    val toastController = rememberSnackbarController()
    viewModel.toast.needShowToast { toast ->
        toastController.show(
            toast.title!!, toast.icon,
            toast.duration, toast.mask
        )
    }
    // The confirmation flag is screen-local state kept across recompositions, not in the view
    // model; both the dismiss and the confirm callbacks set it back to false.
    var showConfirmDialog by remember {
        mutableStateOf(false)
    }
    // Remembered so the same host instance reaches the scaffold on every recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    SYScaffold(
        colors = AppBarDefaults.defaultAppBarColors().copy(containerColor = Color.White),
        title = stringResource(id = string.invoice_page_title_make_invoice),
        modifierTransform = { Modifier },
        onBack = { onBack(false) },
        snackbarHostState = snackbarHostState
    ) { scaffoldPadding ->
        if (viewModel.submitting) {
            // Both actions of the success pop call onBack(true); the second one also calls
            // onPreview afterwards, in that order.
            SubmitSuccessPop(
                Modifier.padding(scaffoldPadding),
                { onBack(true) },
                {
                    // onBack runs before onPreview, so the back result is reported first.
                    onBack(true)
                    onPreview()
                }
            )
        } else {
            Column(Modifier.padding(scaffoldPadding)) {
                // The form and the submit button are the content of PageStateView, which is driven
                // by uiState.pageState.
                PageStateView(state = viewModel.uiState.pageState) {
                    // weight(1f) gives this Box the height left over after the button, which keeps
                    // the button below it. The Box stacks its children, so the form is drawn over
                    // the tips banner. The banner is 50.dp tall with 19.dp bottom padding, which
                    // leaves its text in the top 31.dp; the form starts at 31.dp and covers the
                    // banner's lower 19.dp.
                    Box(Modifier.weight(1f).padding(horizontal = 15.dp)) {
                        // The banner's click runs onSubmit.
                        TopOrdersPreviewTips(onSubmit, viewModel)
                        MakeInvoiceScreenContent(
                            Modifier.padding(top = 31.dp), viewModel
                        )
                    }
                    // The result of submit(true) decides whether the dialog opens; a false result
                    // leaves the form as it is.
                    primaryButton(
                        text = stringResource(id = string.invoice_action_submit),
                        onClick = {
                            if (viewModel.submit(true)) showConfirmDialog = true
                        }
                    )
                }
            }
            // 确认提交
            ReconfirmMakeInfoPop(
                showConfirmDialog,
                viewModel,
                { showConfirmDialog = false },
                {
                    // The dialog is closed before submit(false) runs.
                    showConfirmDialog = false
                    viewModel.submit(false)
                }
            )
        }
    }
}

/**
 * Draws the scrollable form. Three rounded surface groups (invoice details, total amount, receive
 * email) are separated by a section caption.
 */
@Composable
private fun MakeInvoiceScreenContent(
    modifier: Modifier,
    viewModel: InvoiceViewModel,
) {
    val uiState = viewModel.uiState
    // One picker state is shared by the title-type row and the content row. Each show call passes
    // its own label, option list, current index and a callback that writes back the picked index.
    val pickerState = rememberSingleColumnPickerState()

    // This prefix is joined with each field's label to make the hint, e.g. pleaseInput +
    // emailLabel.
    val pleaseInput = stringResource(id = string.invoice_invoice_please_input)
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()

    // Only this column scrolls. The weighted Box in the caller limits its height.
    Column(modifier.verticalScroll(scrollState)) {
        Column(
            Modifier.background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
        ) {
            // 发票类型
            InfoCell(
                label = stringResource(id = string.invoice_invoice_type),
                text = viewModel.invoiceTypeMessages.getOrNull(uiState.invoiceTypeIndex),
                arrow = false,
                rotation = 1,
                onClick = {}
            )
            // 抬头类型
            val titleTypeLabel = stringResource(id = string.invoice_invoice_title)
            // The invoice-type row above has no arrow and an empty click, so it is display-only.
            // This row opens the picker. getOrNull shows an empty text for an index outside the
            // message list instead of throwing.
            InfoCell(
                label = titleTypeLabel,
                text = viewModel.titleTypeMessages.getOrNull(uiState.titleTypeIndex),
                arrow = true,
                rotation = 1,
                onClick = {
                    pickerState.show(
                        titleTypeLabel,
                        viewModel.titleTypeMessages, uiState.titleTypeIndex
                    ) {
                        viewModel.setTitleTypeIndex(it)
                    }
                }
            )
            // 公司名称
            val nameLabel = if (uiState.titleTypeIndex == 1) {
                stringResource(id = string.invoice_invoice_enterprise_name)
            } else {
                stringResource(id = string.invoice_invoice_taxpayer_name)
            }
            // When titleTypeIndex is 1, this field uses the enterprise-name label and the
            // taxpayer-code field below is shown. For any other index, it uses the taxpayer-name
            // label and the code field is hidden.
            InfoCellContent(label = nameLabel) {
                SYTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = uiState.taxpayerName,
                    hint = pleaseInput + nameLabel,
                    maxLength = 50,
                    onValueChange = { viewModel.setTaxpayerName(it) }
                )
            }
            // 纳税人识别号
            if (uiState.titleTypeIndex == 1) {
                // The code field is only composed for title type 1, so for other title types it is
                // neither visible nor editable here.
                val taxpayerCodeLabel = stringResource(id = string.invoice_invoice_taxpayer_code)
                InfoCellContent(label = taxpayerCodeLabel) {
                    SYTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = uiState.taxpayerCode,
                        hint = pleaseInput + taxpayerCodeLabel,
                        maxLength = 30,
                        onValueChange = { viewModel.setTaxpayerCode(it) }
                    )
                }
            }
            // 开票内容
            val contentLabel = stringResource(id = string.invoice_invoice_content)
            // The content row works like the title-type row, but reads and writes contextTypeIndex
            // against invoiceContextMessages.
            InfoCell(
                label = contentLabel,
                text = viewModel.invoiceContextMessages.getOrNull(uiState.contextTypeIndex),
                arrow = true,
                rotation = 1,
                onClick = {
                    pickerState.show(
                        contentLabel,
                        viewModel.invoiceContextMessages,
                        uiState.contextTypeIndex
                    ) {
                        // The picked index goes only through the view model; the row refreshes
                        // when uiState changes.
                        viewModel.setContextTypeIndex(it)
                    }
                }
            )
            // 更多信息
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 15.dp)
            ) {
                // This caption uses the same 57.dp minimum width and text style as
                // InfoCellContent's label, but it sits above its field instead of beside it.
                Text(
                    text = stringResource(id = string.invoice_invoice_more_info),
                    modifier = Modifier.widthIn(min = 57.dp),
                    color = MaterialTheme.appColors.textPrimary,
                    fontSize = 14.sp,
                )
                // Unlike the other fields, this setter is given a copy of the whole uiState with
                // only invoiceRemarkValue replaced. The field allows several lines, up to 80
                // characters.
                SYTextField(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    value = uiState.invoiceRemarkValue,
                    hint = stringResource(id = string.invoice_invoice_more_info_hint),
                    maxLength = 80,
                    onValueChange = { viewModel.setInvoiceRemark(uiState.copy(invoiceRemarkValue = it)) },
                    singleLine = false
                )
            }
        }
        Column(
            Modifier.padding(top = 15.dp).fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
        ) {
            // 开票金额
            InfoCellContent(
                label = stringResource(id = string.invoice_invoice_total_amount),
                arrow = false
            ) {
                // Formats to two decimals in the device locale; e.g. 12.5 becomes "12.50", or
                // "12,50" in locales that use a decimal comma.
                AmountText(text = String.format(Locale.getDefault(), "%.2f", uiState.totalAmount))
            }
        }
        // 接收方式
        Text(
            text = stringResource(id = string.invoice_receive_mode),
            modifier = Modifier.padding(top = 15.dp, bottom = 6.dp),
            color = MaterialTheme.appColors.textTertiary,
            fontSize = 12.sp
        )
        Column(
            Modifier.padding(top = 10.dp)
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
        ) {
            // 接收邮箱
            val emailLabel = stringResource(id = string.invoice_invoice_email)
            InfoCellContent(label = emailLabel) {
                // Uses the email keyboard. The Done action hides the soft keyboard when a
                // controller is available.
                SYTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = uiState.receiveEmail,
                    hint = pleaseInput + emailLabel,
                    maxLength = 50,
                    onValueChange = { viewModel.setReceiveEmail(it) },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions { keyboardController?.hide() },
                )
            }
        }
    }
}

/**
 * Draws one truncated line: the main text when it is non-empty, otherwise the secondary text,
 * otherwise an empty string.
 */
@Composable
private fun SecondText(
    modifier: Modifier = Modifier,
    text: String? = null,
    secondary: String? = null
) {
    // For example, text "" with secondary "Choose" shows "Choose" in the 12.sp tertiary style.
    // Text "A" shows "A" in the 15.sp style whatever the secondary is.
    Text(
        text = if (!text.isNullOrEmpty()) text else secondary ?: "",
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        // 有主文本或没有次要文本时用正文样式，否则用提示样式
        style = if (!text.isNullOrEmpty() || secondary.isNullOrEmpty()) {
            TextStyle.Default.copy(color = MaterialTheme.appColors.textSecondary, fontSize = 15.sp)
        } else {
            TextStyle.Default.copy(color = MaterialTheme.appColors.textTertiary, fontSize = 12.sp)
        }
    )
}

/**
 * Draws a tappable banner with the number of selected orders and a trailing arrow. Tapping
 * anywhere on the row calls onClick.
 */
@Composable
private fun TopOrdersPreviewTips(onClick: () -> Unit, viewModel: InvoiceViewModel) {
    // The bottom padding is applied after height(50.dp), so it shrinks the content area inside the
    // 50.dp instead of adding height.
    Row(
        modifier = Modifier.fillMaxWidth()
            .roundedBackground(MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)) { Modifier }
            .height(50.dp)
            .clickable { onClick() }
            .padding(start = 15.dp, end = 15.dp, bottom = 19.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The order count is put into the formatted tips string as its argument.
        Text(
            text = stringResource(
                id = string.invoice_make_invoice_tips,
                viewModel.uiState.orders.size
            ),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 11.sp
        )
        // The weighted spacer pushes the icon to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = drawable.arrow),
            contentDescription = "",
            modifier = Modifier,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Draws the amount and its unit string in one line, in two colours.
 */
@Composable
private fun AmountText(text: String) {
    Text(
        text = buildAnnotatedString {
            // The number uses the primary colour; the unit appended after it uses the secondary
            // text colour.
            withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                append(text)
            }
            withStyle(SpanStyle(color = MaterialTheme.appColors.textSecondary)) {
                append(stringResource(id = string.invoice_amount_unit))
            }
        },
        fontSize = 15.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Adapts InfoCellContent to plain text rows. Every layout argument is passed through, and the body
 * is a SecondText filling the remaining width.
 */
@Composable
fun InfoCell(
    modifier: Modifier = Modifier,
    label: String = "label",
    text: String? = null,
    secondary: String? = null,
    arrow: Boolean = false,
    value: String? = null,
    valueColor: Color = MaterialTheme.appColors.textTertiary,
    rotation: Int = 0,
    onClick: (() -> Unit)? = null,
    onArrowClick: (() -> Unit)? = null,
) {
    InfoCellContent(
        modifier = modifier,
        label = label,
        arrow = arrow,
        value = value,
        valueColor = valueColor,
        rotation = rotation,
        onArrowClick = onArrowClick
    ) {
        // onClick is attached only to the text area, without a ripple; the trailing value and the
        // arrow use onArrowClick instead. A null onClick makes the tap do nothing.
        SecondText(
            modifier = Modifier.fillMaxWidth().noRippleClickable { onClick?.invoke() },
            text = text,
            secondary = secondary
        )
    }
}

/**
 * Lays out one form row: label, a 30.dp gap, content in the remaining width, then an optional
 * value text and an optional arrow. A dashed divider is drawn after the row.
 */
@Composable
fun InfoCellContent(
    modifier: Modifier = Modifier,
    label: String = "label",
    arrow: Boolean = false,
    value: String? = null,
    valueColor: Color = MaterialTheme.appColors.textTertiary,
    rotation: Int = 0,
    onArrowClick: (() -> Unit)? = null,
    content: @Composable () -> Unit = {}
) {
    // The caller's modifier comes first, and full width and 15.dp padding are added after it, so
    // they apply to every row.
    Row(
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.widthIn(min = 57.dp),
            color = MaterialTheme.appColors.textPrimary,
            fontSize = 14.sp,
        )
        Spacer(modifier = Modifier.width(30.dp))
        Box(modifier = Modifier.weight(1f)) {
            content()
        }
        // The value text and the arrow both call onArrowClick, so either one triggers the same
        // action.
        if (value != null) Text(
            text = value,
            modifier = Modifier.clickable { onArrowClick?.invoke() }
                .padding(start = 0.dp, top = 15.dp, end = 7.5.dp, bottom = 15.dp),
            color = valueColor,
            fontSize = 12.sp
        )
        // rotation 1 turns the arrow 90 degrees; any other value leaves it unrotated.
        if (arrow) Icon(
            painter = painterResource(id = drawable.arrow),
            contentDescription = "",
            modifier = Modifier.rotate(if (rotation == 1) 90f else 0f).clickable { onArrowClick?.invoke() },
            tint = MaterialTheme.appColors.textTertiary
        )
    }
    // The divider is outside the Row, so it follows every cell, including the last one in a group.
    HorizontalDashDivider()
}
