/*
 * Reads once whether the device runs API level 34 or later.
 */
package ui.gesture

import android.os.Build

object BuildApi34 {
    val apiAtLeast34 = Build.VERSION.SDK_INT >= 34
}
