package io.agora.agoraeducore.core.context

/**
 * The local camera stream's settings as the classroom's UI asks for them.
 */
class AgoraEduContextLocalStreamConfig(
    val width: Int,
    val height: Int,
    val frameRate: Int,
    val bitRate: Int,
    val mirror: Boolean
)
