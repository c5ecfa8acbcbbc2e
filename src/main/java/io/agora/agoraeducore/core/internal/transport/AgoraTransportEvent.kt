/*
 * Carries one transport event id plus optional int, boolean and string arguments, each null until
 * set.
 */
package io.agora.agoraeducore.core.internal.transport

class AgoraTransportEvent(var eventId: AgoraTransportEventId) {
    var arg1: Int? = null
    var arg2: Boolean? = null
    var extra: String? = null
}
