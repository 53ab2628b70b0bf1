/*
 * Wraps one required NewsLetterTokenData under the key data.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable(with = NewsLetterTokenSerializer::class)
public data class NewsLetterToken(
    public val data: NewsLetterTokenData,
)
