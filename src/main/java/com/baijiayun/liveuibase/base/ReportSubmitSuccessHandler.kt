/*
 * Success callback for a report submission: it shows the success toast and disposes the activity's
 * report subscription if one is held; the Boolean result is not checked.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ToastUtil

internal class ReportSubmitSuccessHandler(private val activity: LiveRoomActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        ToastUtil(activity).setText(activity.getString(R.string.bjy_base_submit_success)).show()
        activity.disposableOfReport?.dispose()
    }
}
