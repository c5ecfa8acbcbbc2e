/*
 * Factory that returns a newly constructed RouterViewModel on every call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel

internal object NewRouterViewModel : () -> RouterViewModel {
    override fun invoke() = RouterViewModel()
}
