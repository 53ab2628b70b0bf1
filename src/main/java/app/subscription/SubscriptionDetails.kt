/*
 * Holds the Benefit list that makes up these details.
 */
package app.subscription

data class SubscriptionDetails(
    val benefits: List<Benefit>
)
