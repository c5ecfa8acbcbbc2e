// Stand-in for the live UI library's permission tips (not served): the line shown over the screen while
// Android asks for a permission, saying what the room needs it for.
package com.baijiayun.liveuibase.utils

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.TextView
import com.baijiayun.liveuibase.R

object PermissionTipBuilderFactory {
    @JvmStatic
    fun createPermissionTipsView(context: Context?, permission: String): View? {
        context ?: return null
        val tip = when (permission) {
            Manifest.permission.CAMERA -> R.string.base_permission_tip_camera
            Manifest.permission.RECORD_AUDIO -> R.string.base_permission_tip_mic
            else -> return null
        }
        return TextView(context).apply { setText(tip) }
    }
}
