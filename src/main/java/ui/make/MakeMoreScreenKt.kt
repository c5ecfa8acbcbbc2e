/*
 * Builds a form screen for extra invoice details out of three rounded cards, each drawn by
 * InputArea and bound to one or two fields of the view model's state. Every edit goes through a
 * callback that copies the current state with one field changed and passes the copy to
 * restoreUiState. The cards then show whatever viewModel.state holds. The digits-only rule for the
 * phone and account fields lives in those callbacks, not in InputArea. The bottom button passes no
 * data of its own.
 */
package ui.make

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralronex.invoice.R
import ui.components.AppTextField
import ui.components.LocalNavController
import ui.components.SYScaffold as AppScaffold
import ui.components.bottomButtonCard
import ui.components.HorizontalDashDivider as horizontalDashDivider
import ui.components.isCurrentEntryActive as popBackStackSafely
import ui.components.roundedBackground
import theme.appColors

/**
 * Draws one card: a label row with a length counter above a multi-line field. When showArea2 is
 * true, it adds a dashed divider and a one-line labeled field that opens a phone keypad. Neither
 * field keeps its own text. Both display the values the caller passes in and report each edit
 * through the callbacks, so the caller decides what is stored.
 */
@Composable
fun InputArea(
  area1Label: String,
  area1Placeholder: String? = null,
  area1Value: String,
  maxLength1: Int = 49,
  onArea1ValueChanged: (String) -> Unit,
  showArea2: Boolean = true,
  area2Label: String = "",
  area2Value: String = "",
  maxLength2: Int = 25,
  onArea2ValueChanged: (String) -> Unit = {},
) {
  // Falls back to the fixed prefix joined with the label when area1Placeholder is null or empty.
  // For example, a placeholder of "" with label "A" gives the prefix followed by "A". A non-empty
  // placeholder is used as given.
  val placeholder = area1Placeholder.takeIf { !it.isNullOrEmpty() } ?: "填写${area1Label}"
  Column(
    Modifier
      .padding(horizontal = 15.dp)
      .fillMaxWidth()
      .roundedBackground()
      .padding(15.dp),
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = area1Label,
        color = MaterialTheme.appColors.textPrimary,
        fontSize = 15.sp,
      )
      // The weighted spacer pushes the counter to the right edge, whatever the label's width.
      Spacer(Modifier.weight(1f))
      // Shows the typed length against the limit. For example, 12 characters with the default
      // limit read "12/49".
      Text(
        text = "${area1Value.length}/${maxLength1}",
        color = MaterialTheme.appColors.textSecondary,
        fontSize = 12.sp,
      )
    }
    Spacer(Modifier.height(5.dp))
    AppTextField(
      value = area1Value,
      placeholder = placeholder,
      maxLength = maxLength1,
      modifier = Modifier.fillMaxWidth().height(83.dp).padding(vertical = 5.dp),
      onValueChange = { v -> onArea1ValueChanged(v) },
      singleLine = false,
      contentAlignment = Alignment.TopStart,
      textStyle = TextStyle(
        color = MaterialTheme.appColors.textInput,
        fontSize = 12.sp,
        lineHeight = 18.sp,
      ),
      placeholderStyle = TextStyle(
        color = MaterialTheme.appColors.textHint,
        fontSize = 12.sp,
      ),
    )
    // The remark card passes false here, so it shows only the first field.
    if (showArea2) {
      horizontalDashDivider(thickness = 0.5.dp, color = Color(0xFFF0F0F0))
      Spacer(Modifier.height(15.dp))
      Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = area2Label,
          color = MaterialTheme.appColors.textPrimary,
          fontSize = 15.sp,
        )
        Spacer(Modifier.width(8.dp))
        // Weight 1 lets this field take the width left over after the label and the 8 dp gap.
        AppTextField(
          value = area2Value,
          placeholder = "填写${area2Label}",
          maxLength = maxLength2,
          modifier = Modifier.weight(1f),
          onValueChange = { v -> onArea2ValueChanged(v) },
          textStyle = TextStyle(
            color = MaterialTheme.appColors.textInput,
            fontSize = 12.sp,
          ),
          placeholderStyle = TextStyle(
            color = MaterialTheme.appColors.textSecondary,
            fontSize = 12.sp,
          ),
          keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next,
          ),
        )
      }
    }
  }
}

@Composable
fun MakeMoreScreen(
  viewModel: InvoiceApplyViewModel = viewModel()
) {
  val navController = LocalNavController.current
  // The state is read once per composition, and each callback below copies this snapshot. Because
  // copy replaces only the named field, the other fields keep their values.
  val uiState = viewModel.state
  AppScaffold(
    title = stringResource(R.string.invoice_page_title_make_invoice_more),
  ) { innerPadding ->
    Column(
      Modifier.padding(innerPadding).fillMaxSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Spacer(Modifier.height(10.dp))
      // The phone callback keeps only the characters '0' to '9'. For example, typing "138-0013"
      // stores "1380013", which removes the symbols that a phone keypad can still enter. The limit
      // on this field is 15 rather than the default 25.
      InputArea(
        area1Label = "公司地址",
        area1Value = uiState.addressValue,
        onArea1ValueChanged = { v -> viewModel.restoreUiState(uiState.copy(addressValue = v)) },
        area2Label = "公司电话",
        area2Value = uiState.telephoneValue,
        onArea2ValueChanged = { v ->
          viewModel.restoreUiState(uiState.copy(telephoneValue = v.filter { it in '0'..'9' }))
        },
        maxLength2 = 15,
      )
      Spacer(Modifier.height(10.dp))
      // The account number goes through the same digits-only filter, and its limit of 25 matches
      // the default.
      InputArea(
        area1Label = "公司开户行",
        area1Value = uiState.bankValue,
        onArea1ValueChanged = { v -> viewModel.restoreUiState(uiState.copy(bankValue = v)) },
        area2Label = "开户行账号",
        area2Value = uiState.bankAccountValue,
        maxLength2 = 25,
        onArea2ValueChanged = { v ->
          viewModel.restoreUiState(uiState.copy(bankAccountValue = v.filter { it in '0'..'9' }))
        }
      )
      Spacer(Modifier.height(10.dp))
      // This card uses its own placeholder, a longer limit of 80, and no second field.
      InputArea(
        area1Label = "发票备注",
        area1Placeholder = "该内容将会打印在发票上",
        area1Value = uiState.invoiceRemarkValue,
        maxLength1 = 80,
        onArea1ValueChanged = { v ->
          viewModel.restoreUiState(uiState.copy(invoiceRemarkValue = v))
        },
        showArea2 = false,
      )
      Spacer(Modifier.weight(1f))
      // The click only calls popBackStackSafely on the nav controller. Field values have already
      // gone to restoreUiState as they were typed.
      bottomButtonCard(
        text = stringResource(R.string.invoice_action_submit),
        onClick = { navController.popBackStackSafely() }
      )
    }
  }
}
