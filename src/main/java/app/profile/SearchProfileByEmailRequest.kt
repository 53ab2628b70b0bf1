/*
 * Request body for a profile search by email, carrying the email and a brand as required strings.
 */
package app.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = SearchProfileByEmailRequestSerializer::class)
public data class SearchProfileByEmailRequest(
    @SerialName("email")
    public val email: String,

    @SerialName("brand")
    public val brand: String
)
