/*
 * Routes transport events to listeners kept in one shared companion map holding at most one
 * listener per event id. notify reaches only the listener registered for the event's id, while
 * notifyEveryBody hands the same event to every listener.
 */
package io.agora.agoraeducore.core.internal.transport

class AgoraTransportManager {
    companion object {
        val map = mutableMapOf<AgoraTransportEventId, OnAgoraTransportListener>()

        fun addListener(eventId: AgoraTransportEventId, listener: OnAgoraTransportListener) {
            // Registering again for the same id replaces the earlier listener.
            map[eventId] = listener
        }

        fun removeListener(eventId: AgoraTransportEventId) {
            map.remove(eventId)
        }

        fun notify(event: AgoraTransportEvent) {
            for ((key, listener) in map) {
                // With no listener for the id the event is silently dropped.
                if (event.eventId == key) {
                    listener.onTransport(event)
                    break
                }
            }
        }

        fun notifyEveryBody(event: AgoraTransportEvent) {
            for ((_, listener) in map) {
                listener.onTransport(event)
            }
        }

        fun clear() {
            map.clear()
        }
    }
}
