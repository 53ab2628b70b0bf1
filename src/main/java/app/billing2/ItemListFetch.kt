/*
 * Fetches the current user's subscriptions from the billing client and maps each one to the app's
 * subscription model, field for field, keeping the server's order.
 */
package app.billing2

import app.services.CompositeService
import app.billing.GetUserSubscriptionsResponse
import app.subscription.PlanPeriod
import app.subscription.Term
import app.subscription.Subscription
import app.entitlement.Entitlement

class ItemListFetch {
    suspend operator fun invoke(service: CompositeService): List<Subscription> {
        val response: GetUserSubscriptionsResponse = service.billing.getUserSubscriptions()
        // An empty list from the server gives an empty result. Each term's plan periods are
        // rebuilt through the PlanPeriod constructor. The entitlement is always a fresh default
        // instance, since the response never fills it.
        return response.subscriptions.map { item ->
            Subscription(
                autoRenew = item.autoRenew,
                billingPlan = item.billingPlan,
                nextBillingDate = item.nextBillingDate,
                paymentMethod = item.paymentMethod,
                productName = item.productName,
                resourceId = item.resourceId,
                subscriptionId = item.subscriptionId,
                subscriptionSource = item.subscriptionSource,
                subscriptionStatus = item.subscriptionStatus,
                term = item.term.let { term ->
                    Term(
                        description = term.description,
                        name = term.name,
                        planPeriods = term.planPeriods.map(::PlanPeriod),
                    )
                },
                entitlement =  Entitlement()
                )
        }
    }
}
