/*
 * Builds the contract-invoice form screen. The scaffold shows a success popup once the view model
 * reports submitting; otherwise it shows the scrollable form with a submit button and a confirm
 * popup. Every field reads its value from viewModel.state and writes edits back through the view
 * model's setters. Locally remembered state is limited to the confirm-dialog flag, the picked
 * proof's display name and the shared picker state. Submitting runs in order: the button
 * validates, the popup opens, and confirming calls validateForm(false).
 */
package ui.make

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralronex.invoice.R
import invoice.ui.InfoCell
import invoice.ui.InfoCellContent
import picker.SingleColumnPickerState
import picker.rememberSingleColumnPickerState
import theme.appColors
import ui.components.AppBarDefaults
import ui.components.PageStateView
import ui.components.SYScaffold
import ui.components.SYTextField
import ui.components.primaryButton
import ui.toast.rememberSnackbarController
import java.util.Locale

/**
 * 合同开票页面: the form of the contract invoice. setPage(tab) leaves the make graph for the
 * invoice home on that tab (null: back without switching), toInvoicePreview and makeMoreInvoice
 * open the preview and the more-information pages of the same graph.
 */
@Composable
fun MakeInvoiceScreen(
    viewModel: InvoiceApplyViewModel,
    setPage: (Int?) -> Unit,
    toInvoicePreview: () -> Unit,
    makeMoreInvoice: () -> Unit,
) {
    // rememberSnackbarController composes its ToastHost right here, so view-model toasts appear
    // over this screen for as long as it is composed.
    val toastController = rememberSnackbarController()
    // Each toast from the view model goes to the controller; its title must be set, since !!
    // throws on null.
    viewModel.toastData.needShowToast { toast ->
        toastController.show(toast.title!!, toast.icon, toast.duration, toast.mask)
    }
    // remember keeps the flag across recompositions but not across a configuration change, so the
    // popup closes on rotation.
    var showConfirmDialog by remember { mutableStateOf(false) }
    SYScaffold(
        colors = AppBarDefaults.defaultAppBarColors().copy(containerColor = Color.White),
        title = stringResource(R.string.invoice_page_title_make_invoice),
        modifierTransform = { Modifier },
        onBack = { setPage(null) },
    ) { scaffoldPadding ->
        if (viewModel.isSubmitting) {
            // After a successful request: go on with the contracts tab, or look at the history tab.
            SubmitSuccessPop(Modifier.padding(scaffoldPadding), { setPage(0) }, { setPage(1) })
        } else {
            // A Column lets the form take weight(1f) above the button.
            Column(Modifier.padding(scaffoldPadding)) {
                PageStateView(state = viewModel.state.pageState) {
                    // weight(1f) gives the form all height left over, and the form scrolls inside
                    // it, so the submit button stays pinned below.
                    MakeInvoiceForm(
                        Modifier.weight(1f).padding(horizontal = 15.dp),
                        viewModel, toInvoicePreview, makeMoreInvoice
                    )
                    // validateForm(true) only checks; the confirm popup's button sends the request.
                    primaryButton(
                        text = stringResource(R.string.invoice_action_submit),
                        onClick = { if (viewModel.validateForm(true)) showConfirmDialog = true }
                    )
                }
            }
            // The popup sits outside the page-state content and is driven only by
            // showConfirmDialog. Its dismiss callback just clears the flag.
            ReconfirmMakeInfoPop(showConfirmDialog, viewModel, { showConfirmDialog = false }) {
                showConfirmDialog = false
                // The flag is cleared before the call, so the popup closes whatever
                // validateForm(false) returns; its Boolean result is unused here.
                viewModel.validateForm(false)
            }
        }
    }
}

/**
 * Lays out two cards: invoice type, title, taxpayer, content and more info, then total amount and
 * proof. A receive-mode heading follows, then the email card. All values come from uiState.
 */
@Composable
private fun MakeInvoiceForm(
    modifier: Modifier,
    viewModel: InvoiceApplyViewModel,
    toInvoicePreview: () -> Unit,
    makeMoreInvoice: () -> Unit,
) {
    val uiState = viewModel.state
    // One picker state serves all three PickerRows; each show call passes that row's own label,
    // names, index and onPick.
    val pickerState = rememberSingleColumnPickerState()
    val pleaseInput = stringResource(R.string.invoice_invoice_please_input)
    // Null until a file is picked; until then the proof row shows the name taken from the original
    // proof.
    var proofName by remember { mutableStateOf<String?>(null) }
    // GetContent hands back null when the user cancels, so a cancel keeps the previous choice.
    val proofPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            viewModel.setCollectProofUri(uri)
            // Only the label comes from the uri; the uri itself is stored through the view model.
            proofName = uri.lastPathSegment
        }
    }
    // The same rounded 10dp surface background is shared by the three card Columns.
    val card = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
    Column(modifier.verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(10.dp))
        Column(card) {
            PickerRow(
                stringResource(R.string.invoice_invoice_type), pickerState,
                viewModel.getInvoiceGroupNames(), uiState.invoiceTypeIndex
            ) { viewModel.setInvoiceTypeIndex(it) }
            // A company invoice group fixes the title type (setInvoiceTypeIndex picks it).
            PickerRow(
                stringResource(R.string.invoice_invoice_title), pickerState,
                viewModel.getInvoiceTitleNames(), uiState.titleTypeIndex, enabled = !viewModel.isCompanyGroup()
            ) { viewModel.setTitleTypeIndex(it) }
            val nameLabel = stringResource(R.string.invoice_invoice_taxpayer_name)
            InfoCellContent(label = nameLabel) {
                SYTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = uiState.taxpayerName,
                    hint = pleaseInput + nameLabel,
                    maxLength = 50,
                    onValueChange = { viewModel.setTaxpayerName(it) }
                )
            }
            // A personal title needs no taxpayer code.
            if (!viewModel.isPersonalTitle()) {
                val codeLabel = stringResource(R.string.invoice_invoice_taxpayer_code)
                InfoCellContent(label = codeLabel) {
                    SYTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = uiState.taxpayerCode,
                        hint = pleaseInput + codeLabel,
                        maxLength = 30,
                        onValueChange = { viewModel.setTaxpayerCode(it) }
                    )
                }
            }
            PickerRow(
                stringResource(R.string.invoice_invoice_content), pickerState,
                viewModel.getInvoiceContextNames(), uiState.contextTypeIndex
            ) { viewModel.setContextTypeIndex(it) }
            // Tapping the row or its arrow both open the more-information page.
            InfoCell(
                label = stringResource(R.string.invoice_invoice_more_info),
                secondary = stringResource(R.string.invoice_invoice_more_info_hint),
                arrow = true,
                onClick = makeMoreInvoice,
                onArrowClick = makeMoreInvoice
            )
        }
        Spacer(Modifier.height(15.dp))
        Column(card) {
            InfoCellContent(
                label = stringResource(R.string.invoice_invoice_total_amount),
                value = stringResource(R.string.invoice_view_details),
                onArrowClick = toInvoicePreview
            ) {
                // Formatted with two decimals in the default locale, then the unit string is
                // added: 1234.5 becomes "1234.50", or "1234,50" where a comma is the decimal mark.
                Text(
                    text = String.format(Locale.getDefault(), "%.2f", uiState.totalAmount) +
                        stringResource(R.string.invoice_amount_unit),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 15.sp
                )
            }
            // The invoice group with code 1 needs a collection proof: a new file, or the original's.
            if (viewModel.isCompanyGroup()) {
                InfoCell(
                    label = stringResource(R.string.invoice_invoice_certificate),
                    text = proofName ?: uiState.originCollectProof.substringAfterLast('/'),
                    secondary = stringResource(R.string.invoice_upload_file),
                    arrow = true,
                    onClick = { proofPicker.launch("*/*") },
                    onArrowClick = { proofPicker.launch("*/*") }
                )
            }
        }
        // The receive-mode heading sits between the cards, not inside one.
        Text(
            text = stringResource(R.string.invoice_receive_mode),
            modifier = Modifier.padding(top = 15.dp, bottom = 6.dp),
            color = MaterialTheme.appColors.textTertiary,
            fontSize = 12.sp
        )
        Column(card) {
            val emailLabel = stringResource(R.string.invoice_invoice_email)
            InfoCellContent(label = emailLabel) {
                SYTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = uiState.receiveEmail,
                    hint = pleaseInput + emailLabel,
                    maxLength = 50,
                    onValueChange = { viewModel.setReceiveEmail(it) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                )
            }
        }
        Spacer(Modifier.height(15.dp))
    }
}

/** A row that shows the picked name and opens the single-column picker over names (when enabled). */
@Composable
private fun PickerRow(
    label: String,
    pickerState: SingleColumnPickerState,
    names: List<String>,
    index: Int,
    enabled: Boolean = true,
    onPick: (Int) -> Unit,
) {
    // getOrNull shows no text for an index outside the list, such as -1, instead of throwing. A
    // disabled row hides its arrow and ignores taps.
    InfoCell(
        label = label,
        text = names.getOrNull(index),
        arrow = enabled,
        rotation = 1,
        onClick = { if (enabled) pickerState.show(label, names, index, onPick) }
    )
}
