package io.agora.agoraeducore.core.internal.framework.data

/**
 * A user of the room as the user cache keeps it, keyed by its uuid.
 */
data class EduUserInfo(val userUuid: String)
