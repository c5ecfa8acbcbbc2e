// Stand-in for the Agora classroom SDK's core (AgoraEduCore: its RTC/RTM engine is native and not
// served by a registry). It only holds the classroom's context pool, with the monitor context that
// the room's network quality manager tells; no room is joined and no media runs here.
package io.agora.agoraeducore.core

import io.agora.agoraeducore.core.context.EduContextPool
import io.agora.agoraeducore.core.context.MonitorContext

class AgoraEduCore {
    private val contextPool = object : EduContextPool {
        private val monitor = MonitorContext()

        override fun monitorContext(): MonitorContext = monitor
    }

    fun eduContextPool(): EduContextPool = contextPool
}
