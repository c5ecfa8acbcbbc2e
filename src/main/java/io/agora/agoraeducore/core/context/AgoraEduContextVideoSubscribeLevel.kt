package io.agora.agoraeducore.core.context

/**
 * Which of a remote user's two video streams to subscribe to.
 */
enum class AgoraEduContextVideoSubscribeLevel {
    HIGH,
    LOW
}
