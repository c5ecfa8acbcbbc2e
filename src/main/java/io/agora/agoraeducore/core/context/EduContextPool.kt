package io.agora.agoraeducore.core.context

/**
 * The contexts of one classroom, as the core hands them to its managers.
 */
interface EduContextPool {
    fun monitorContext(): MonitorContext?
}
