/*
 * Groups a day, time and template id with originStatus and appointmentAction integers for Compose.
 */
package com.ralronex.qbbenefit.data

import androidx.compose.runtime.Stable

@Stable
data class TimeConfigOperation(
    val day: String,
    val originStatus: Int,
    val timeTemplateId: Int,
    val time: String,
    val showDay: String,
    val appointmentAction: Int
)
