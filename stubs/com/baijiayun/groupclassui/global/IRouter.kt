// Stand-in for the live UI library's group-class router (not served; the group classroom that makes
// it is not here): the room, and the classroom's event channels by key.
package com.baijiayun.groupclassui.global

import com.baijiayun.livecore.context.LiveRoom
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

interface IRouter {
    val liveRoom: LiveRoom

    fun getSubjectByKey(key: EventKey): Subject<Any>

    fun getPublishSubjectByKey(key: EventCode): PublishSubject<Any>
}
