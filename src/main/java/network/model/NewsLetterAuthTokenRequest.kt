/*
 * Request body with a required client_secret and a brand that falls back to a fixed string when
 * the caller omits it.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = NewsLetterAuthTokenRequestSerializer::class)
public data class NewsLetterAuthTokenRequest(
    @SerialName("client_secret") public val clientSecret: String,
    public val brand: String = "examplebrand",
)
