/*
 * The Material 3 type scale, with all library default styles.
 */
package theme

import androidx.compose.material3.Typography

val Typography = Typography()
