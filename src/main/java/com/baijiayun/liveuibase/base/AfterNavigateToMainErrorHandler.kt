/*
 * Error callback that takes a Throwable and discards it without logging or rethrowing.
 */
package com.baijiayun.liveuibase.base

internal object AfterNavigateToMainErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {}
}
