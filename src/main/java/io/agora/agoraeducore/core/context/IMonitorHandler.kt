package io.agora.agoraeducore.core.context

/**
 * Told by the room's network quality manager when the local user's network quality changes.
 */
interface IMonitorHandler {
    fun onLocalNetworkQualityUpdated(quality: EduContextNetworkQuality)
}
