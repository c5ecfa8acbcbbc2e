package app.api

import com.google.gson.annotations.SerializedName

/**
 * A classroom's agreement flags, as api/classroom/{id} gives them: content is the classroom
 * protocol's, agreement the insurance protocol's (the two flags AgreementDialog takes).
 */
data class AgreementInfo(
    @SerializedName("isReadClassroomProtocol")
    val content: String?,

    @SerializedName("isReadInsuranceProtocol")
    val agreement: String?
)
