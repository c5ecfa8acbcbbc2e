/*
 * Factory that creates a new ErrorFragmentModel on every call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.error.ErrorFragmentModel

internal object NewErrorFragmentModel : () -> ErrorFragmentModel {
    override fun invoke(): ErrorFragmentModel = ErrorFragmentModel()
}
