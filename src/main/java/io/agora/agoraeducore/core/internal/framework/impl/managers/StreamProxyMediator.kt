/*
 * Translates context-layer stream settings into the types StreamProxy expects. The local stream
 * config is copied field by field into video options, and each subscribe level maps to the
 * resolution of the same name.
 */
package io.agora.agoraeducore.core.internal.framework.impl.managers

import io.agora.agoraeducore.core.context.AgoraEduContextLocalStreamConfig
import io.agora.agoraeducore.core.context.AgoraEduContextVideoSubscribeLevel
import io.agora.agoraeducore.core.internal.framework.proxy.StreamProxy

internal class StreamProxyMediator {

    fun toProxyLocalVideoConfig(configAgora: AgoraEduContextLocalStreamConfig)
        : StreamProxy.StreamLocalVideoOptions {
        return StreamProxy.StreamLocalVideoOptions(
            configAgora.width,
            configAgora.height,
            configAgora.frameRate,
            configAgora.bitRate,
            configAgora.mirror
        )
    }

    fun toProxyVideoResolution(level: AgoraEduContextVideoSubscribeLevel)
        : StreamProxy.VideoResolution {
        // The when has no else branch, so adding a subscribe level needs a new case here before it
        // compiles.
        return when(level) {
            AgoraEduContextVideoSubscribeLevel.HIGH -> StreamProxy.VideoResolution.High
            AgoraEduContextVideoSubscribeLevel.LOW -> StreamProxy.VideoResolution.Low
        }
    }
}
