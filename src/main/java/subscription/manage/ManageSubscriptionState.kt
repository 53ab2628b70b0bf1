package subscription.manage

import app.subscription.Subscription

/**
 * State of the manage-subscription screen: loading, loaded, or Error.
 */
sealed class ManageSubscriptionState

data object ManageSubscriptionLoading : ManageSubscriptionState()

/** The user's first subscription, or null when there is none. */
data class ManageSubscriptionLoaded(val subscription: Subscription?) : ManageSubscriptionState()
