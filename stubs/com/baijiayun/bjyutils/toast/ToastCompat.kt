// Stand-in for the live SDK's toast helper (the live-class SDK is not served).
package com.baijiayun.bjyutils.toast

import android.content.Context
import android.widget.Toast

object ToastCompat {
    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?, duration: Int) {
        if (context == null || text.isNullOrEmpty()) return
        Toast.makeText(context, text, duration).show()
    }
}
