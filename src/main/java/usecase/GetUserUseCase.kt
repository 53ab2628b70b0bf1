package usecase

import app.feed.continuation.SubscriptionRepository
import app.user.UserStateHolder
import identity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The signed-in user (null when nobody is) with the subscriptions the account server holds for
 * them, looked up again whenever a purchase has been submitted. A failed lookup leaves the user
 * without subscriptions.
 */
class GetUserUseCase(
    private val userRepository: UserStateHolder,
    private val subscriptionRepository: SubscriptionRepository,
) {
    operator fun invoke(): Flow<User?> =
        combine(userRepository.adapter.stateFlow, subscriptionRepository.eventFlow.onStart { emit(Unit) }) { user, _ -> user }
            .map { user ->
                user?.copy(subscription = subscriptionRepository.connect().getOrNull().orEmpty())
            }
}
