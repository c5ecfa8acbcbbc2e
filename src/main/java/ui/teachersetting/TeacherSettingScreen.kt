/*
 * Shows the teacher settings page inside SYScaffold as one rounded card with two rows: a switch
 * row bound to the view model's enabled flag, and a row that opens reservation-time management.
 * The view model loads settings once when the screen enters composition. The switch shows a local
 * state seeded from viewModel.enabled and sends changes back to the view model. Navigation is left
 * to the caller through navToReserveSetting.
 */
package ui.teachersetting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralronex.qbbenefit.R
import compose.switchstyle.EnhancedSwitch
import compose.switchstyle.SwitchDefaults
import theme.appColors
import ui.components.SYScaffold
import ui.components.SyHorizontalDivider
import ui.components.roundedBackground

@Composable
fun TeacherSettingScreen(
    viewModel: TeacherSettingViewModel = viewModel(),
    navToReserveSetting: () -> Unit
) {
    // Keyed on Unit, so loadSettings runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadSettings()
    }

    // Local switch state, reset whenever the view model's value changes
    val enabledState = remember(viewModel.enabled) { mutableStateOf(viewModel.enabled) }

    val title = stringResource(R.string.qbb_page_title_teacher_setting)
    // The title is resolved from resources before the scaffold is built. The content lambda
    // receives innerPadding, which is applied first so the card stays clear of the scaffold's
    // bars.
    SYScaffold(title = title) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(15.dp)
                .fillMaxWidth()
                .roundedBackground()
                .padding(horizontal = 12.5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // heightIn gives each row at least 55dp of height even when its content is shorter.
            Row(
                modifier = Modifier.heightIn(min = 55.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Default.Favorite,
                    "", modifier = Modifier.size(30.dp), MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.width(7.5.dp))

                // weight(1f) gives the label all leftover width, which pushes the switch to the
                // row's end.
                Text(
                    text = "开启公益咨询",
                    fontSize = (15).sp,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.appColors.textPrimary
                )
                // checked reads enabledState, but onCheckedChange writes only viewModel.enabled.
                // The switch therefore shows the new value only once that write causes a
                // recomposition, which rebuilds enabledState through its remember key.
                EnhancedSwitch(
                    checked = enabledState.value,
                    onCheckedChange = { viewModel.enabled = it },
                    dimensions = SwitchDefaults.dimensions(trackWidth = 37.dp, trackHeight = 22.dp),
                )
            }
            // The divider uses a fixed light grey instead of a theme color.
            SyHorizontalDivider(color = Color(0xFFEEEEEE))
            // clickable sits on the Row itself, so a tap on the icon, label or arrow all trigger
            // navToReserveSetting.
            Row(
                modifier = Modifier
                    .heightIn(min = 55.dp)
                    .clickable {
                        navToReserveSetting()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    "", modifier = Modifier.size(30.dp), MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.width(7.5.dp))
                Text(
                    text = "预约时间管理",
                    fontSize = (15).sp,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.appColors.textPrimary
                )
                // The trailing arrow comes from the shared core drawable set and is sized 4.5 by
                // 8.5 dp.
                Icon(
                    painter = painterResource(com.briroza.compose.core.R.drawable.arrow),
                    "", modifier = Modifier.size(width = 4.5.dp, height = 8.5.dp), MaterialTheme.appColors.arrowTint
                )
            }
        }
    }
}
