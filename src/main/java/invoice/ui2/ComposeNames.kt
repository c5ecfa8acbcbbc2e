package invoice.ui2

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

// The contract list calls these Compose members by their shrunk names: the one-line title's
// ellipsis and style, and the weights of the invoiceable amount and its unit.

internal fun TextOverflow.Companion.b(): TextOverflow = Ellipsis

internal fun Typography.n(): TextStyle = titleSmall

internal fun FontWeight.Companion.b(): FontWeight = Bold

internal fun FontWeight.Companion.d(): FontWeight = Normal
