/*
 * Shows a confirmation screen after invoice details are submitted. A centred column holds a check
 * icon, a title, and two centred notices about delivery time and reissuing, followed by a primary
 * button and a border button. The screen reports back only through its two callbacks. Both default
 * to no-ops, so callers may leave them out.
 */
package ui.make

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briroza.compose.core.R

import ui.components.borderButton
import ui.components.primaryButton

import theme.appColors

@Composable
fun SubmitSuccessPop(
    modifier: Modifier = Modifier,
    onContinue: () -> Unit = {},
    onHistory: () -> Unit = {}
) {
    // The 99dp top padding comes before fillMaxSize and the 34dp horizontal padding after it, so
    // both insets shrink the area the children fill.
    Column(
        modifier = modifier
            .padding(top = 99.dp)
            .fillMaxSize()
            .padding(horizontal = 34.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier
                .size(57.dp),
            painter = painterResource(id = R.drawable.radio_checked),
            contentDescription = ""
        )

        Spacer(modifier = Modifier.height(17.5.dp))

        Text(
            text = "提交成功！",
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.appColors.textPrimary
        )

        Spacer(modifier = Modifier.height(32.dp))

        // The notice says results arrive within 1–7 working days by email or in the app's invoice
        // history, and lineHeight 24sp spaces the wrapped lines.
        Text(
            text = "开票信息已提交成功，请等待1-7个工作日在电子邮箱或“APP-我的-开发票-开票历史”查看",
            fontSize = 13.sp,
            color = MaterialTheme.appColors.textBlack55,
            lineHeight = 24.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(11.dp))

        Text(
            text = "同时支持180日内重开一次发票，重开可在APP内前往“我的-开发票-开票历史”",
            fontSize = 13.sp,
            color = MaterialTheme.appColors.textBlack55,
            lineHeight = 24.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(80.dp))

        // heightIn sets only a 45dp minimum, so larger text can make the button taller. Tapping it
        // calls onContinue.
        primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 45.dp),
            onClick = onContinue,
            text = "继续开票"
        )

        Spacer(modifier = Modifier.height(15.dp))

        // Uses the same width and minimum height as the primary button, and tapping it calls
        // onHistory.
        borderButton(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 45.dp),
            onClick = onHistory,
            text = "开票历史"
        )
    }
}
