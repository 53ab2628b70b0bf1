package subscriptionstate

/** Where the signed-in user stands with the paid service. */
enum class SubscriptionState { Subscribed, NotSubscribed, Expired }
