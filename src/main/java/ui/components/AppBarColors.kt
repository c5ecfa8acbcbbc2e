/*
 * Holds the five colours an app bar uses, as plain values compared by content.
 */
package ui.components

import androidx.compose.ui.graphics.Color

data class AppBarColors(
    val containerColor: Color,
    val scrolledContainerColor: Color,
    val navigationIconContentColor: Color,
    val titleContentColor: Color,
    val actionIconContentColor: Color,
)
