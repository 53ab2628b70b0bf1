package subscription

import app.billing3.BillingRepository

/**
 * The application's billing setup (EltevioApplication.subscriptionSetup; BillingInitCoroutine's
 * initializeBillingUseCase): it connects the app's one Play Billing client.
 */
class SubscriptionSetup(val repository: BillingRepository) {
    /** Connects the billing client; a setup failure is thrown as BillingException. */
    suspend fun initialize() = repository.connectClient()
}
