package actionsheet

import androidx.compose.runtime.Stable

/**
 * options 可选的选项数组
 *
 *
 * title 可选的标题文字
 *
 *
 * onChange 当选中某一项时，调用对应函数。参数是 options 的对应下标。 */
@Stable
interface ActionSheet {
    fun show(options: List<ActionSheetItem>, title: String? = null, onChange: (Int) -> Unit)
}
