/*
 * Shows a confirmation popup that repeats the invoice details before submission: a fixed invoice
 * type plus the buyer name and email read from the view model's state. The caller's `visible` flag
 * drives showing and hiding. Dismissing the popup and tapping the close icon both call
 * `onDismiss`, while the confirm button calls `onClick`. Nothing here writes to the view model, so
 * closing the popup after either callback is left to the caller through `visible`.
 */
package ui.make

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
import app.ui.dismiss.WePopup
import com.briroza.compose.core.R
import com.ralronex.invoice.R as InvoiceR
import ui.components.HorizontalDashDivider as horizontalDashDivider
import ui.components.primaryButton
import theme.appColors

@Composable
 fun ReconfirmMakeInfoPop(visible: Boolean, viewModel: InvoiceApplyViewModel, onDismiss: () -> Unit, onClick: () -> Unit) {
    // Both transitions run for 150 ms, so opening and closing take the same time.
    WePopup(
        visible = visible,
        // fade combined with a slide over a third of the popup height
        enterTransition = fadeIn(animationSpec = tween(150)) + slideInVertically(animationSpec = tween(150)) { it / 3 },
        exitTransition = fadeOut(animationSpec = tween(150)) + slideOutVertically(animationSpec = tween(150)) { it / 3 },
        onDismiss = onDismiss,
    ) {
        Column(
            Modifier.fillMaxWidth()
        ) {
            Spacer(Modifier.height(2.5.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title reads "issue electronic invoice" and is hard-coded rather than taken
                // from a string resource.
                Text(
                    text = "开具电子发票",
                    fontSize=18.sp,
                    color = MaterialTheme.appColors.primaryText,
                    fontWeight = FontWeight.Bold
                )
                // The weighted spacer takes all remaining row width, which pins the close icon to
                // the trailing edge however long the title is.
                Spacer(Modifier.weight(1F))
                // Because `padding` comes after `size` and before `clickable`, the 23.5 dp box is
                // inset by 5 dp on each side. The glyph and its tap area are therefore 13.5 dp
                // square.
                Icon(
                    painterResource(R.drawable.close),
                    contentDescription = "",
                    modifier = Modifier
                        .size(23.5.dp)
                        .padding(5.dp)
                        .clickable {
                            // This uses the same callback the popup uses for its own dismissal, so
                            // both ways of closing behave the same.
                            onDismiss()
                        },
                    tint = MaterialTheme.appColors.primaryText,
                )
            }
            Spacer(Modifier.height(29.dp))
            // Each detail row has the same layout: a secondary-colour label, a 20 dp gap, then a
            // primary-colour value.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "发票类型",
                    color = MaterialTheme.appColors.secondaryText,
                    fontSize = 14.sp
                )
                Spacer(Modifier.width(20.dp))
                // The invoice type is a fixed string resource from the invoice module and does not
                // depend on any state.
                Text(
                    text = stringResource(id = InvoiceR.string.invoice_digital),
                    color = MaterialTheme.appColors.primaryText,
                    fontSize = 15.sp
                )
            }
            Spacer(Modifier.height(5.dp))
            // This hint says an electronic invoice will be provided.
            Text(
                text = "我们将为您提供电子发票",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
            Spacer(Modifier.height(15.dp))
            // Dashed dividers with 15 dp above and below separate the type, buyer and email
            // sections.
            horizontalDashDivider()
            Spacer(Modifier.height(15.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "购方名称",
                    color = MaterialTheme.appColors.secondaryText,
                    fontSize = 14.sp
                )
                Spacer(Modifier.width(20.dp))
                // The buyer name is read straight from the state and shown without formatting, so
                // an empty name leaves a blank value beside the label.
                Text(
                    text = viewModel.state.taxpayerName,
                    color = MaterialTheme.appColors.primaryText,
                    fontSize = 15.sp
                )
            }
            Spacer(Modifier.height(15.dp))
            horizontalDashDivider()
            Spacer(Modifier.height(15.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "电子邮箱",
                    color = MaterialTheme.appColors.secondaryText,
                    fontSize = 14.sp
                )
                Spacer(Modifier.width(20.dp))
                // The email is shown exactly as stored in the state, with no validation at this
                // point.
                Text(
                    text = viewModel.state.receiveEmail,
                    color = MaterialTheme.appColors.primaryText,
                    fontSize = 15.sp
                )
            }
            Spacer(Modifier.height(5.dp))
            // This note promises delivery to the email within 24 hours unless there are special
            // circumstances. It is static text only, and nothing here schedules a send.
            Text(
                text = "如无特殊情况，我们将在24小时内将发票发送至邮箱",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
            Spacer(Modifier.height(22.5.dp))
            // The button only forwards the tap to `onClick`; it does not dismiss the popup or read
            // the state itself.
            primaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = InvoiceR.string.invoice_action_confirm_submit),
                onClick = onClick
            )
            // This spacer leaves 10 dp below the button at the bottom of the popup content.
            Spacer(Modifier.height(10.dp))
        }
    }
}
