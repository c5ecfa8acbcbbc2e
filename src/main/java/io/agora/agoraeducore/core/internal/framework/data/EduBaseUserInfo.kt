package io.agora.agoraeducore.core.internal.framework.data

/**
 * A classroom user as a stream's owner: the stream cache groups streams by this uuid.
 */
open class EduBaseUserInfo(val userUuid: String)
