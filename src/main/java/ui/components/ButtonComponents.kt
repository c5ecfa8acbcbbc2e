/*
 * Provides Compose button building blocks that share one styling path. primaryButton wraps
 * Material3 Button in a local that lifts the minimum touch size. borderButton and bottomButtonCard
 * only choose styling and layout, then delegate to primaryButton. radioButton is separate: it
 * draws one of two drawables according to a selected flag.
 */
package ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briroza.compose.core.R
import theme.appColors

/**
 * A filled Material3 button with no shadow. It shows a single Text whose colour, size and weight
 * come from this function's own parameters.
 */
@Composable
fun primaryButton(
    modifier: Modifier = Modifier,
    padding: PaddingValues = ButtonDefaults.ContentPadding,
    shape: Shape = RoundedCornerShape(5.dp),
    border: BorderStroke? = null,
    // disabled colours are the default colours at half alpha
    colors: ButtonColors = ButtonDefaults.buttonColors().let {
        // Each disabled colour is derived from the matching enabled colour. For example, a
        // containerColor with alpha 1.0 gives a disabledContainerColor with alpha 0.5.
        it.copy(
            disabledContainerColor = it.containerColor.copy(alpha = 0.5f),
            disabledContentColor = it.contentColor.copy(alpha = 0.5f)
        )
    },
    text: String = "button",
    textSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    textColor: Color = MaterialTheme.colorScheme.onPrimary,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Setting the minimum interactive size to 0.dp stops Material3 from padding the button out to
    // its default touch target. Small paddings and modifiers therefore give a button that really
    // is small.
    CompositionLocalProvider( //设置全局属性Provides传递的内容按钮内部 `Text` 可用
        LocalMinimumInteractiveComponentSize provides 0.dp,
        LocalTextStyle provides TextStyle.Default
    ) {
        // The Text receives textColor explicitly, so its colour comes from that parameter rather
        // than from the content colours in colors, whether or not the button is enabled.
        Button( //官方组件按钮
            onClick = onClick, //事件
            modifier = modifier, //宽高
            enabled = enabled, //是否可以点击
            shape = shape, //形状
            colors = colors, //背景颜色
            elevation = null, // 阴影
            border = border, //设置边框 +颜色
            contentPadding = padding, //`Text` 周围放置的内边距
            interactionSource = null, //交互源
        ) {
            //Text 自定义按钮
            Text(
                text,
                color = textColor,
                fontSize = textSize,
                fontWeight = fontWeight
            )
        }
    }
}

/**
 * A transparent button with a thin outline. Its text colour comes from the app theme instead of
 * onPrimary.
 */
@Composable
fun borderButton(
    modifier: Modifier = Modifier,
    padding: PaddingValues = ButtonDefaults.ContentPadding,
    shape: Shape = RoundedCornerShape(5.dp),
    border: BorderStroke? = BorderStroke(0.5.dp, Color(0xFFB9CBE4)),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
        disabledContentColor = Color.Transparent
    ),

    text: String = "button",
    textSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    textColor: Color = MaterialTheme.appColors.textColor,

    onClick: () -> Unit = {},
) {//边框按钮
    // The first nine arguments are positional and must match primaryButton's parameter order
    // exactly. Reordering either signature would silently shift values between parameters. enabled
    // is not passed, so this button is always enabled.
    primaryButton(
        modifier, padding, shape, border, colors, text, textSize, fontWeight, textColor,
        onClick = onClick,
    )
}

/**
 * A full-width strip that holds one primary button, centred over the card background.
 */
@Composable
fun bottomButtonCard(
    modifier: Modifier = Modifier,
    text: String = "button",
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // fillMaxWidth is applied after the caller's modifier, so the strip always spans the available
    // width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .cardBackground(),
        contentAlignment = Alignment.Center,
    ) {
        // The inner padding of 15 horizontal and 12 vertical insets the button from the strip
        // edges. Because fillMaxWidth comes after the padding, the button fills what remains.
        primaryButton(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 12.dp)
                .fillMaxWidth(),
            text = text,
            enabled = enabled,
            onClick = onClick,
        )
    }
}

/**
 * Only draws the indicator; it has no click handling. The caller owns the selected state and must
 * toggle it itself.
 */
@Composable
fun radioButton(
    modifier: Modifier = Modifier.size(13.dp),
    selected: Boolean = false,
    @DrawableRes iconSelected: Int = R.drawable.radio_checked,
    @DrawableRes iconUnselected: Int = R.drawable.radio_normal,
    text: String = "",
) {//自定义checkbox
    // text is used only as the accessibility description and is never drawn on screen.
    Image(
        painter = painterResource(if (selected) iconSelected else iconUnselected),
        contentDescription = text,
        modifier = modifier
    )
}
