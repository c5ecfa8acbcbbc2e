/*
 * Mutable snapshot of device-wide and app-level CPU and memory usage, with every field defaulting
 * to zero.
 */
package io.agora.agoraeducore.core.context

data class FcrPerformanceInfo(
    var cpuTotalUsage: Double = 0.0,
    var cpuAppUsage: Double = 0.0,
    var memoryAppUsageRatio: Double = 0.0,
    var memoryTotalUsageRatio: Double = 0.0,
    var memoryAppUsageInKbytes: Int = 0
)
