/*
 * Shows a confirmation popup for an electronic invoice request, displaying the chosen title type,
 * the taxpayer or enterprise name and the receiving email before the user submits. The values are
 * read straight from viewModel.uiState each time the content recomposes and are only displayed,
 * never edited here. Visibility is controlled entirely by the caller's show flag. The close icon
 * and the popup's onClose both route to onDismiss, and the submit button routes to onClick.
 * Neither path changes show, so the caller must update it to hide the popup.
 */
package invoice.ui

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briroza.compose.core.R
import com.ralronex.qbinvoice.R as AppR
import app.ui.dismiss.wePopup
import theme.appColors
import ui.components.SyHorizontalDivider as Divider
import ui.components.primaryButton

/**
 * 开具电子发票前的信息确认弹窗。
 *
 * @param onClick 点击确认提交按钮时回调。
 */
@Composable
fun ReconfirmMakeInfoPop(
    show: Boolean,
    viewModel: InvoiceViewModel,
    onDismiss: () -> Unit,
    onClick: () -> Unit
) {
    // Enter and exit both combine a 150 ms fade with a vertical slide that starts or ends a third
    // of the content height away. For example, 300 px of content slides in from 100 px below. The
    // popup is shown with dismissable = false and no title, and its onClose is wired to the same
    // onDismiss as the close icon.
    wePopup(
        visible = show,
        title = null,
        enter = fadeIn(tween(150)) + slideInVertically(tween(150)) { it / 3 },
        exit = fadeOut(tween(150)) + slideOutVertically(tween(150)) { it / 3 },
        dismissable = false,
        onClose = onDismiss,
    ) {
        // Gaps between rows come only from fixed-height Spacers, so the popup's vertical rhythm
        // can be changed by adjusting these Spacer heights.
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(Modifier.height(2.5.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "开具电子发票",
                    color = MaterialTheme.appColors.text,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The weighted Spacer takes all remaining width, which pushes the close icon to
                // the right edge of the header row.
                Spacer(Modifier.weight(1f))
                // Modifier order matters here. Size sets a 23.5 dp box, and padding then insets it
                // by 5 dp on each side, leaving a 13.5 dp glyph. Because clickable comes after
                // padding, the tap target is that inner 13.5 dp area rather than the full box.
                Icon(
                    painter = painterResource(id = R.drawable.close),
                    contentDescription = "",
                    tint = MaterialTheme.appColors.text,
                    modifier = Modifier
                        .size(23.5.dp)
                        .padding(5.dp)
                        .clickable { onDismiss.invoke() }
                )
            }
            Spacer(Modifier.height(29.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "发票类型",
                    color = MaterialTheme.appColors.secondary,
                    fontSize = 14.sp,
                )
                Spacer(Modifier.width(20.dp))
                // The invoice type value is a fixed string resource that reads no state, so this
                // row looks the same for every request.
                Text(
                    text = stringResource(AppR.string.invoice_digital),
                    color = MaterialTheme.appColors.text,
                    fontSize = 15.sp,
                )
            }
            Spacer(Modifier.height(5.dp))
            Text(
                text = "我们将为您提供电子发票",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(15.dp))
            Divider()
            Spacer(Modifier.height(15.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label depends only on titleTypeIndex. A value of 1 selects the
                // enterprise-name label, and every other value selects the taxpayer-name label.
                // The value text beside it shows taxpayerName in both cases.
                Text(
                    text = if (viewModel.uiState.titleTypeIndex == 1)
                        stringResource(AppR.string.invoice_invoice_enterprise_name)
                    else
                        stringResource(AppR.string.invoice_invoice_taxpayer_name),
                    color = MaterialTheme.appColors.secondary,
                    fontSize = 14.sp,
                )
                Spacer(Modifier.width(20.dp))
                Text(
                    text = viewModel.uiState.taxpayerName,
                    color = MaterialTheme.appColors.text,
                    fontSize = 15.sp,
                )
            }
            Spacer(Modifier.height(15.dp))
            Divider()
            Spacer(Modifier.height(15.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "电子邮箱",
                    color = MaterialTheme.appColors.secondary,
                    fontSize = 14.sp,
                )
                Spacer(Modifier.width(20.dp))
                // The email is shown exactly as stored in uiState, with no formatting or
                // validation in this popup.
                Text(
                    text = viewModel.uiState.receiveEmail,
                    color = MaterialTheme.appColors.text,
                    fontSize = 15.sp,
                )
            }
            Spacer(Modifier.height(5.dp))
            Text(
                text = "如无特殊情况，我们将在72小时内将发票发送至邮箱",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(22.5.dp))
            // The submit button only forwards to onClick, so any submission work and the closing
            // of the popup are left to the caller.
            primaryButton(
                text = stringResource(id = AppR.string.invoice_action_confirm_submit),
                modifier = Modifier.fillMaxWidth(),
                onClick = onClick
            )
            Spacer(Modifier.height(10.dp))
        }
    }
}
