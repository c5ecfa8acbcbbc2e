package io.agora.agoraeducore.core.context

/**
 * The local network quality that the monitor handlers are told.
 */
enum class EduContextNetworkQuality {
    Unknown,
    Good,
    Bad,
    Down
}
