package subscription.entrypoint

/** Where the subscription entry sends the user, one event per subscription state. */
enum class SubscriptionEntryEvent { Subscribed, NotSubscribed, Expired }
