package io.agora.agoraeducore.core.internal.transport

/**
 * The kinds of event AgoraTransportManager routes; the files of the tree name none yet.
 */
enum class AgoraTransportEventId
