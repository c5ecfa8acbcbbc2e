/*
 * Stateless mapper that passes a forbidden-user list to ApiCall.fromIterable and returns the
 * resulting ApiStream, so each list element can be handled downstream on its own.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPForbidUserModel
import kotlin.jvm.internal.Lambda
import app.reactive.ApiCall
import reactive.ApiStream

internal object ForbidUserStreamMapper : Lambda<ApiStream<out LPForbidUserModel>>(1), (List<LPForbidUserModel>) -> ApiStream<out LPForbidUserModel> {
    override fun invoke(it: List<LPForbidUserModel>): ApiStream<out LPForbidUserModel> {
        return ApiCall.fromIterable(it)
    }
}
