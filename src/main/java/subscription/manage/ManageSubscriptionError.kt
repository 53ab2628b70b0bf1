/*
 * Failure state that carries a message for the screen to show.
 */
package subscription.manage

data class Error(val message: String) : ManageSubscriptionState()
