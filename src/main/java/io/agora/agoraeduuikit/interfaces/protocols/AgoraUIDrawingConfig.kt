package io.agora.agoraeduuikit.interfaces.protocols

/**
 * The whiteboard's drawing settings shared by its tools: the pen colour the colour picker shows
 * as chosen and sets when a colour is tapped.
 */
class AgoraUIDrawingConfig(var color: Int)
