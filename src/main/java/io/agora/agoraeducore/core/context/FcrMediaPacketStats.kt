/*
 * Mutable holder for last-mile delay and send and receive packet loss, with every field defaulting
 * to zero.
 */
package io.agora.agoraeducore.core.context

data class FcrMediaPacketStats(
    var lastMileDelay: Int = 0,
    var txPacketLossRate: Int = 0,
    var rxPacketLossRate: Int = 0,
)
