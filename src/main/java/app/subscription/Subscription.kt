/*
 * Describes one subscription with its billing details, term and entitlement.
 */
package app.subscription

import app.entitlement.Entitlement

data class Subscription(
    val subscriptionId: String,
    val productName: String,
    val resourceId: String,
    val subscriptionSource: String,
    val subscriptionStatus: String,
    val billingPlan: String,
    val nextBillingDate: String,
    val paymentMethod: String,
    val autoRenew: Boolean,
    val term: Term,
    val entitlement: Entitlement
){
    /**
     * True when the status is "active" in any letter case, e.g. "ACTIVE"; it is computed once, at
     * construction.
     */
    val isActive: Boolean = subscriptionStatus.equals("active", ignoreCase = true)
}
