// Stand-in for the live SDK UI's plain dialog base (the live-class SDK is not served): a themed
// Dialog with a dp helper.
package com.baijiayun.livebase.base

import android.app.Dialog
import android.content.Context
import com.baijiayun.bjyutils.kt.dp

open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    fun getDp(value: Int): Int = value.dp
}
