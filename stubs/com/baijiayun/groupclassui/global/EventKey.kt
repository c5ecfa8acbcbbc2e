// Stand-in for the live UI library's group-class event keys (not served).
package com.baijiayun.groupclassui.global

enum class EventKey {
    /** Shows (true) or hides the classroom's chat. */
    DisplayChat
}
