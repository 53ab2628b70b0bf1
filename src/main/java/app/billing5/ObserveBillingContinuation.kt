package app.billing5

import app.common.util.CommonHelpers
import kotlinx.coroutines.flow.collectLatest

private suspend fun SubscriptionViewModel.observeBilling() {
        // collectLatest drops unfinished work for an older user; null users are skipped.
        userRepository.userFlow.collectLatest { user ->
            if (user == null) return@collectLatest

            if (CommonHelpers.hasElectorSubscription(user)) {
                _events.emit(PaywallEvent.ReturnToMain)
            }
        }
    }
