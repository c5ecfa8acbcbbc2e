// Stand-in for the live UI library's group-class event codes (not served).
package com.baijiayun.groupclassui.global

enum class EventCode {
    /** A raised hand was brought on stage while the stage was full (carries its ReplaceUserWithStatus). */
    UserWhenFullActiveAdd
}
