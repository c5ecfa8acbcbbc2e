package picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.dismiss.wePopup

/**
 * A bottom sheet with one list a column side by side; a tap picks a row of its column. Confirm
 * reports the picked index of each column and then closes the sheet through onCancel, as cancel
 * does without reporting. With cascade, a pick sets the columns after it back to their first row (their
 * lists depend on it); onPick hears of each pick with the picks it makes.
 */
@Composable
fun MPicker(
    open: Boolean,
    ranges: Array<List<String>>,
    values: Array<Int>,
    title: String? = null,
    onCancel: () -> Unit,
    onConfirm: (Array<Int>) -> Unit,
    cascade: Boolean = false,
    onPick: (column: Int, index: Int, picks: Array<Int>) -> Unit = { _, _, _ -> },
) {
    // The picks start from the given values each time the sheet opens.
    val picks = remember(open, values.toList()) { mutableStateListOf(*values) }
    wePopup(visible = open, title = null, onClose = onCancel) {
        Row(Modifier.fillMaxWidth().height(44.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("取消", Modifier.clickable { onCancel() }.padding(horizontal = 15.dp), color = Color(0xFF808796), fontSize = 15.sp)
            Text(title ?: "", Modifier.weight(1f), textAlign = TextAlign.Center, fontSize = 16.sp)
            Text("确定", Modifier.clickable {
                onConfirm(picks.toTypedArray())
                onCancel()
            }.padding(horizontal = 15.dp), color = MaterialTheme.colorScheme.primary, fontSize = 15.sp)
        }
        Row(Modifier.fillMaxWidth().height(220.dp)) {
            ranges.forEachIndexed { column, range ->
                val listState = rememberLazyListState((picks.getOrNull(column) ?: 0).coerceAtLeast(0))
                LazyColumn(Modifier.weight(1f), state = listState) {
                    itemsIndexed(range) { index, item ->
                        val picked = picks.getOrNull(column) == index
                        Box(
                            Modifier.fillMaxWidth().height(44.dp)
                                .background(if (picked) Color(0xFFEEF3FF) else Color.Transparent)
                                .clickable {
                                    if (column < picks.size) {
                                        picks[column] = index
                                        if (cascade) for (c in column + 1 until picks.size) picks[c] = 0
                                        onPick(column, index, picks.toTypedArray())
                                    }
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(item, color = if (picked) MaterialTheme.colorScheme.primary else Color(0xFF333333), fontSize = 15.sp)
                        }
                    }
                }
            }
        }
    }
}
