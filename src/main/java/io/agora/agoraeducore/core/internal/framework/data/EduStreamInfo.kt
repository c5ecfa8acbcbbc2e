package io.agora.agoraeducore.core.internal.framework.data

/**
 * A published stream and the user who owns it, as the stream cache keeps it.
 */
data class EduStreamInfo(val streamUuid: String, val owner: EduBaseUserInfo)
