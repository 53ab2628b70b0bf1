package app.usecase

import app.billing4.SubscriptionProductRepository
import config.SubscriptionConfigProvider

/**
 * The subscription screen's use case over the store's products and the subscription config; the
 * graph sets both properties before handing it on (ServiceProvider case 31).
 */
class GetUserUseCase {
    lateinit var billingRepository: SubscriptionProductRepository
    lateinit var subscriptionConfigProvider: SubscriptionConfigProvider
}
