package usecase

import identity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import subscriptionstate.SubscriptionState

/**
 * The user's standing with the paid service: Subscribed with an active subscription, Expired when
 * every subscription they had has ended, NotSubscribed with none or when nobody is signed in.
 */
class ObserveSubscriptionStateUseCase(private val getUserUseCase: GetUserUseCase) {
    operator fun invoke(): Flow<SubscriptionState> = getUserUseCase().map { user: User? ->
        when {
            user == null -> SubscriptionState.NotSubscribed
            user.hasActiveSubscription() -> SubscriptionState.Subscribed
            user.subscription.isNotEmpty() -> SubscriptionState.Expired
            else -> SubscriptionState.NotSubscribed
        }
    }
}
