/*
 * Request carrying an email and nested subscriptions, both required, plus brand and source that
 * default to fixed strings.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable(with = NewsLetterSubscriptionRequestSerializer::class)
public data class NewsLetterSubscriptionRequest(
    public val brand: String = "examplebrand",
    public val email: String,
    public val source: String = "newsletters",
    public val subscriptions: NewsLetterSubscriptions,
)
