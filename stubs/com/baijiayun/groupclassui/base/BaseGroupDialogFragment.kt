// Stand-in for the live UI library's group-class dialog base (not served): the SDK UI's dialog base
// whose window, unless the dialog says otherwise, hides the system bars as the classroom does.
package com.baijiayun.groupclassui.base

import android.view.View
import com.baijiayun.livebase.base.BaseDialogFragment

abstract class BaseGroupDialogFragment : BaseDialogFragment() {
    /** Whether the dialog's window hides the system bars. */
    open fun hideUIMenu(): Boolean = true

    override fun onStart() {
        super.onStart()
        if (hideUIMenu()) {
            @Suppress("DEPRECATION")
            dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }
}
