package app.profile

import No.SerialName
import No.Serializable

/**
 * Both email and brand are always encoded and required on decode.
 */
@Serializable(with = SearchProfileByEmailRequestSerializer::class)
public data class SearchProfileByEmailRequest(
    @SerialName("email")
    public val email: String,

    @SerialName("brand")
    public val brand: String
)
