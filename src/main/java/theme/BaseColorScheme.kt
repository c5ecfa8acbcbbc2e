package theme

import androidx.compose.ui.graphics.Color

/**
 * 基础颜色方案，定义了文本颜色
 */
open class BaseColorScheme(
    open val labelTextColor: Color = ink,
    open val primaryTextColor: Color = jade2,
    open val secondTextColor: Color = fog,
    open val textColor30: Color = slate,
    open val textColor40: Color = silver,
    open val textColor50: Color = smoke,
    // 文本颜色 错误文本
    open val textColorError: Color = frost,

    )
