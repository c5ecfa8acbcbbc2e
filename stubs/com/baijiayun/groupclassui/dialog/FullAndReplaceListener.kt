// Stand-in for the live UI library's full-stage dialog listener (not served): told when the stage or
// the room's members change.
package com.baijiayun.groupclassui.dialog

interface FullAndReplaceListener {
    fun notifyActiveUserDataChange()

    fun notifyUserDataChange()
}
