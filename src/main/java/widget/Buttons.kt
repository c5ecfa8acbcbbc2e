package widget

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.borderButton
import ui.components.primaryButton

/**
 * The left (secondary, outlined) button of a two-button row.
 */
@Composable
fun Button_L(modifier: Modifier = Modifier, tips: String, fontSize: TextUnit = 15.sp, onClick: () -> Unit) =
    borderButton(modifier = modifier, text = tips, textSize = fontSize, onClick = onClick)

/**
 * The right (main, filled) button of a two-button row.
 */
@Composable
fun Button_R(modifier: Modifier = Modifier, tips: String, fontSize: TextUnit = 15.sp, onClick: () -> Unit) =
    primaryButton(modifier = modifier, text = tips, textSize = fontSize, onClick = onClick)

/**
 * A thin full-width line.
 */
@Composable
fun kline(modifier: Modifier = Modifier, color: Color = Color(0xFFF0F0F0)) =
    HorizontalDivider(modifier, 0.5.dp, color)
