/*
 * Callback that stores the screen-capture result code and Intent in ScreenshotService's static
 * fields, then starts the screenshot service from the activity; the Boolean argument is ignored.
 */
package com.baijiayun.liveuibase.base

import android.content.Intent
import com.baijiayun.livebase.utils.ScreenshotService
import com.baijiayun.livebase.utils.ScreenshotUtil

internal class CaptureScreenResultHandler(private val resultCode: Int, private val data: Intent?, private val activity: LiveRoomActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        ScreenshotService.resultCode = resultCode
        ScreenshotService.data = data
        ScreenshotUtil.startService(activity)
    }
}
