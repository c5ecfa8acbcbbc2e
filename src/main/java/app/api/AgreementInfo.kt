package app.api

import com.google.gson.annotations.SerializedName

/**
 * A classroom's agreements: content is the classroom protocol, agreement the insurance protocol
 * (the two texts AgreementDialog shows).
 */
data class AgreementInfo(
    @SerializedName("content")
    val content: String?,

    @SerializedName("agreement")
    val agreement: String?
)
