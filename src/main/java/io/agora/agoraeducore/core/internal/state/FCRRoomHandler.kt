package io.agora.agoraeducore.core.internal.state

/**
 * Listens to one room's state; FCRHandlerManager keeps one per room uuid.
 */
interface FCRRoomHandler
