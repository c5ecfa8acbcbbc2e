/*
 * Holds a toast's title, icon, duration and mask flag, where the title also works as a show-once
 * marker.
 */
package com.briroza.compose.core.data

import androidx.compose.runtime.Stable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import toast.ToastIcon

@Stable
data class ToastData(
    var title: String? = null,
    val icon: ToastIcon = ToastIcon.NONE,
    val duration: Duration = 1500.milliseconds,
    val mask: Boolean = false,
) {

    fun needShowToast(showAction: (ToastData) -> Unit) {

        title?.let { title ->
            if (title.isNotEmpty()) {
                showAction(this)
                // Clearing the title makes later calls do nothing, so one instance is shown at
                // most once; a null or empty title is never shown.
                this.title = null
            }
        }
    }


}
