package io.agora.agoraeducore.core.internal.framework.proxy

/**
 * The stream settings in the form the media engine takes them; StreamProxyMediator converts the
 * context's settings to these.
 */
interface StreamProxy {
    class StreamLocalVideoOptions(
        val width: Int,
        val height: Int,
        val frameRate: Int,
        val bitRate: Int,
        val mirror: Boolean
    )

    enum class VideoResolution {
        High,
        Low
    }
}
