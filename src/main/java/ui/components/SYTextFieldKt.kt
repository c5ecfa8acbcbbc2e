package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.substring
import androidx.compose.ui.unit.sp
import theme.appColors

@Composable
public fun SYTextField(
    modifier: Modifier = Modifier,
    value: String? = null,
    hint: String? = null,
    maxLength: Int = Int.MAX_VALUE,
    onValueChange: (String) -> Unit,
    singleLine: Boolean = true,
    alignment: Alignment = Alignment.CenterStart,
    prefixStyle: TextStyle = TextStyle.Default.copy(
        color = MaterialTheme.appColors.textPrimary, fontSize = 15.sp
    ),
    suffixStyle: TextStyle = TextStyle.Default.copy(
        color = MaterialTheme.appColors.textPlaceholder, fontSize = 12.sp
    ),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
        imeAction = ImeAction.Done
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE
) {
    // The field only displays value, or empty text when it is null. Edits reach the caller through
    // onValueChange, and they appear only once the caller passes them back as value.
    BasicTextField(
        value = value ?: "",
        onValueChange = { str -> handleValueChange(maxLength, onValueChange, singleLine, str) },
        modifier = modifier,
        textStyle = prefixStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier,
                contentAlignment = alignment
            ) {
                innerTextField()
                // Placeholder is shown only while the field is empty
                if ((value == null || value.isEmpty()) && hint != null && hint.isNotEmpty()) {
                    Text(hint, style = suffixStyle)
                }
            }
        }
    )
}

// In single-line mode line breaks are removed; the text is cut to at most inputType characters
public fun handleValueChange(inputType: Int, onValueChange: (String) -> Unit, enabled: Boolean, s: String) {
    // The enabled flag also sets singleLine, so "\r\n" collapses to one space here: "a\r\nb" gives
    // "a b". When disabled, text passes unchanged.
    val text = if (enabled) s.replace("\n", " ").replace("\r", "") else s
    // Keeps the first inputType characters; the default Int.MAX_VALUE allows any length. With
    // inputType 3, "abcd" yields "abc", and zero yields an empty string.
    onValueChange(
        text.substring(TextRange(0, text.length.coerceAtMost(inputType)))
    )
}

/**
 * The text field under the names the form screens call it by: [SYTextField] with its hint as
 * placeholder; with showCounter the length against maxLength shows at the bottom end.
 */
@Composable
fun AppTextField(
    value: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    maxLength: Int = Int.MAX_VALUE,
    singleLine: Boolean = true,
    showCounter: Boolean = false,
    contentAlignment: Alignment = Alignment.CenterStart,
    textStyle: TextStyle = TextStyle.Default.copy(
        color = MaterialTheme.appColors.textPrimary, fontSize = 15.sp
    ),
    placeholderStyle: TextStyle = TextStyle.Default.copy(
        color = MaterialTheme.appColors.textPlaceholder, fontSize = 12.sp
    ),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
) = Box(modifier) {
    SYTextField(
        Modifier.fillMaxWidth(), value, placeholder, maxLength, onValueChange, singleLine,
        contentAlignment, textStyle, placeholderStyle, keyboardOptions
    )
    if (showCounter && maxLength != Int.MAX_VALUE) Text(
        "${value.orEmpty().length}/$maxLength", Modifier.align(Alignment.BottomEnd), style = placeholderStyle
    )
}
