package network.model

import kotlinx.serialization.Serializable

/**
 * The newsletters a subscription request switches on; "sub_daily" is required.
 */
@Serializable(with = NewsLetterSubscriptionsSerializer::class)
public data class NewsLetterSubscriptions(
    public val subDaily: Boolean,
)
