/*
 * Represents an outcome: Success wraps non-null data, while Failure carries a code and reason,
 * with code defaulting to "-1".
 */
package com.briroza.compose.core.data

import androidx.compose.runtime.Stable

@Stable
sealed class ActionResult<out T> {
    data class Success<out T : Any>(val data: T) : ActionResult<T>()

    data class Failure<out T>(val code: String, val reason: String) : ActionResult<T>() {
        val desc = "$code $reason"
        constructor(reason: String) : this("-1", reason)
    }
}
