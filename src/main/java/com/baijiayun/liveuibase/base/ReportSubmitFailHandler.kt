/*
 * Failure callback for a report submission: it shows the submit-failed toast, prints the stack
 * trace and disposes the activity's report subscription if one is held.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ToastUtil

internal class ReportSubmitFailHandler(private val activity: LiveRoomActivity) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ToastUtil(activity).setText(activity.getString(R.string.bjy_base_submit_fail)).show()
        it.printStackTrace()
        activity.disposableOfReport?.dispose()
    }
}
