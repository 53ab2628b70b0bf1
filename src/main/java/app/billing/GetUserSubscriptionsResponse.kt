package app.billing

import kotlinx.serialization.Serializable

/** The signed-in user's subscriptions; a body without the list decodes as none. */
@Serializable
data class GetUserSubscriptionsResponse(
    val subscriptions: List<SubscriptionData> = emptyList(),
)
