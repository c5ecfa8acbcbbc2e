package io.agora.agoraeducore.core.internal.transport

/**
 * Receives the events AgoraTransportManager delivers for the event id it was added under.
 */
interface OnAgoraTransportListener {
    fun onTransport(event: AgoraTransportEvent)
}
