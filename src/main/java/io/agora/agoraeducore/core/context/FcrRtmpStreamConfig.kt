/*
 * Settings for pushing one stream over RTMP: frame size, bitrate and optional SEI key-value
 * options.
 */
package io.agora.agoraeducore.core.context

data class FcrRtmpStreamConfig(
    var streamUuid: String,
    var width: Int,
    var height: Int,
    var bitrate: Int,
    var seiOptions: Map<String, String>? = null
)
