package app.circle

import java.io.Serializable

/**
 * Recite share data.
 *
 */
data class ReciteShareData(
    val id: Int,
    val text: String,
    val imageUrl: String,
    val audioUri: String,
    val audioDuration: Long
) : Serializable
