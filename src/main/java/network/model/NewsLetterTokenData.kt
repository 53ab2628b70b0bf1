/*
 * Holds the client_token string, a required property with no default.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = NewsLetterTokenDataSerializer::class)
public data class NewsLetterTokenData(
    @SerialName("client_token") public val clientToken: String,
)
